/*
 * Holds a tag id and name from "tag_id" and "tag_name", defaulted when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookAiTagModel(
    @Json(name = "tag_id") val tagId: Int = 0,
    @Json(name = "tag_name") val tagName: String = "",
)
