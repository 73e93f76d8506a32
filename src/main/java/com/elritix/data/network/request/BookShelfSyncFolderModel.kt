package com.elritix.data.network.request

import com.squareup.moshi.Json

/**
 * A shelf folder in a sync upload, with the books it holds. Absent fields take these defaults.
 */
class BookShelfSyncFolderModel(
    @Json(name = "tid") val tid: String = "",
    @Json(name = "order") val order: Float = 0f,
    @Json(name = "order_file") val orderFile: Int = 0,
    @Json(name = "top") val top: Int = 0,
    @Json(name = "items") val items: List<BookShelfSyncBookModel> = emptyList()
) : RequestBookShelfListModel()
