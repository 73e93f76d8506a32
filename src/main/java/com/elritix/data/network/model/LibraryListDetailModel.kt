/*
 * Holds one library entry: the "sd_info" object and the "book_cover_list" strings, each taking its
 * default when absent from JSON.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryListDetailModel(
    @Json(name = "sd_info") val bookListInfo: BookListInfoModel = BookListInfoModel(),
    @Json(name = "book_cover_list") val coverList: List<String> = emptyList()
)
