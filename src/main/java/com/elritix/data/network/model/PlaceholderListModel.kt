/*
 * Holds the list of BookNameModel entries, which is empty when the key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceholderListModel(
    @Json(name = "list") val list: List<BookNameModel> = emptyList()
)
