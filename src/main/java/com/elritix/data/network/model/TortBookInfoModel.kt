/*
 * Holds four strings read from the JSON keys title, intro, type and url. Each one becomes an empty
 * string when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TortBookInfoModel(
        @Json(name = "title")
        val title: String = "",
        @Json(name = "intro")
        val intro: String = "",
        @Json(name = "type")
        val type: String = "",
        @Json(name = "url")
        val url: String = ""
)
