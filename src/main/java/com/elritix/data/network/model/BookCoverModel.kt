/*
 * Holds the vert string read from JSON, defaulted when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookCoverModel(
    @Json(name = "vert") val vert: String = "",
)
