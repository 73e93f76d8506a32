/*
 * Groups a list of ItemModel entries under a title, and each of the two defaults to empty when the
 * JSON omits it.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookLabelModel(
    @Json(name = "item") val item: List<ItemModel> = listOf(),
    @Json(name = "title") val title: String = ""
)
