package com.elritix.data.search.network.model

import com.elritix.data.network.model.BookNameModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 搜索占位数据
 *
 */
@JsonClass(generateAdapter = true)
data class PlaceholderListModel(
    @Json(name = "list") val list: List<BookNameModel> = listOf()
)
