package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The genre index of a section.
 */
@JsonClass(generateAdapter = true)
data class NewGenreListModel(
    @Json(name = "list") val groups: List<NewGenreGroupModel> = emptyList()
)
