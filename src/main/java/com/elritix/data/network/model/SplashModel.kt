/*
 * Holds a record whose eight fields all have defaults, either an empty string or zero, so any key
 * may be absent from the JSON; start_time and end_time are Long values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplashModel(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "type")
    val type: String = "",
    @Json(name = "book_id")
    val bookId: Int = 0,
    @Json(name = "url")
    val url: String = "",
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "start_time")
    val startTime: Long = 0,
    @Json(name = "end_time")
    val endTime: Long = 0,
    @Json(name = "image")
    val image: String = ""
)
