/*
 * Wraps one position id with its ordered list of recommended books; both fall back to defaults
 * when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeForYouBookModel(
    @Json(name = "pos_id") val posId: Int = 0,
    @Json(name = "list") val list: List<HomeForYouBookItemModel> = emptyList()
)
