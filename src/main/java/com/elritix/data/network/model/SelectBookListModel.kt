/*
 * Wraps the list of SelectBookModel entries, empty when JSON has no list key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SelectBookListModel(
    @Json(name = "list")
    val list: List<SelectBookModel> = listOf()
)
