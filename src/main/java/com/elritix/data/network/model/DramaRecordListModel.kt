/*
 * Wraps the array found under the JSON key list, an empty list when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DramaRecordListModel(
    @Json(name = "list")
    val list: List<DramaRecordListItemModel> = emptyList()
)
