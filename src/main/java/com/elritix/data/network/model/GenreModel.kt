package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One genre (class) of a section.
 */
@JsonClass(generateAdapter = true)
data class GenreModel(
    @Json(name = "class_id") val id: Int = 0,
    @Json(name = "class_name") val name: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "book_num") val bookNum: Int = 0
)
