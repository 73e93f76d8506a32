/*
 * Pairs a deep link string with an open flag from deep_link and is_open, using defaults when a key
 * is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReaderWelfareModel(
    @Json(name = "deep_link")
    val deepLink: String = "",
    @Json(name = "is_open")
    val isOpen: Boolean = false
)
