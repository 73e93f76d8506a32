package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A group of genres.
 */
@JsonClass(generateAdapter = true)
data class NewGenreGroupModel(
    @Json(name = "name") val name: String = "",
    @Json(name = "items") val items: List<NewGenreItemModel> = emptyList()
)
