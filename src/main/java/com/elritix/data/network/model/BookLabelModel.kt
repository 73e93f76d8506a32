package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Book label.
 *
 * @property item item list of one book label
 * @property title book label name
 */
@JsonClass(generateAdapter = true)
data class BookLabelModel(
    @Json(name = "item") val item: List<ItemModel> = emptyList(),
    @Json(name = "title") val title: String = ""
)
