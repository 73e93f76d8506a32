/*
 * Models a chapter download list response: a list of chapter entries plus three Int values, each
 * defaulting to an empty list or 0 when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterDownloadListModel(
		@Json(name = "data")
		val data: List<ChapterDownloadItemModel> = listOf(),
		@Json(name = "whole_subscribe")
		val wholeSubscribe: Int = 0,
		@Json(name = "dedicated_premium")
		val dedicatedPremium: Int = 0,
		@Json(name = "default_selected_number")
		val defaultSelected: Int = 0
)
