/*
 * Moshi maps one recommended book list into this class; any key absent from the JSON keeps the
 * default written beside it.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * totalPv is read as a string that defaults to "0", whereas sourceTotalPv is an integer, and the
 * subclass_list strings land in subclassName.
 */
@JsonClass(generateAdapter = true)
data class RecommendBookListModel(
    @Json(name = "sd_id") val id: Int = 0,
    @Json(name = "sd_title") val title: String = "",
    @Json(name = "sd_book_count") val count: Int = 0,
    @Json(name = "total_pv") val totalPv: String = "0",
    @Json(name = "source_total_pv") val sourceTotalPv: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "subclass_list") val subclassName: List<String> = emptyList(),
    @Json(name = "sd_type") val type: Int = 1
)
