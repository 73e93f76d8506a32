/*
 * Data class mapping the JSON keys title, icon and subscript, each defaulting to an empty string
 * when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirstBuyModel(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "icon")
    val icon: String = "",
    @Json(name = "subscript")
    val subscript: String = ""
)
