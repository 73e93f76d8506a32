/*
 * Wraps the JSON "list" array of library entries, which is empty when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryBookListModel(
    @Json(name = "list") val list: List<LibraryListDetailModel> = emptyList()
)
