/*
 * One shelf entry to sync, with an int tid, two float order values, an int top and a book type,
 * built on RequestBookShelfListModel.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookShelfSyncBookModel(
    @Json(name = "tid") val tid: Int = 0,
    @Json(name = "order") val order: Float = 0f,
    @Json(name = "order_file") val orderFile: Float = 0f,
    @Json(name = "top") val top: Int = 0,
    @Json(name = "book_type") val bookType: Int = 1
) : RequestBookShelfListModel()
