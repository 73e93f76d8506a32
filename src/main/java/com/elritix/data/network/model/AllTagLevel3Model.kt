/*
 * Holds one leaf tag: its text, read from tag_name, and an integer status that defaults to zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllTagLevel3Model(
    @Json(name = "tag_name") val name: String = "",
    @Json(name = "status") val status: Int = 0
)
