package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The result of a chapter complaint: status 1 means the chapter is now shielded for the reader.
 */
@JsonClass(generateAdapter = true)
class ComplaintChapterDataModel(
    @Json(name = "status") val status: Int = 0
)
