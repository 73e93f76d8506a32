/*
 * Holds one sort option read from JSON; all three fields are required and non-null, with no
 * defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SortItemModel(
    @Json(name = "id")
    val id: Int,
    @Json(name = "code")
    val code: String,
    @Json(name = "name")
    val name: String
)
