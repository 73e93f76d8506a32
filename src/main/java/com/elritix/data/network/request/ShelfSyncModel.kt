package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of shelf.sync: the book ids on the device.
 */
@JsonClass(generateAdapter = true)
data class ShelfSyncModel(
    @Json(name = "book_ids") val bookIds: List<Int> = emptyList(),
    @Json(name = "section_id") val sectionId: Int = 0
)
