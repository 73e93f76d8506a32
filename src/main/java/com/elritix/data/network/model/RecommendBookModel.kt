/*
 * Moshi decodes one recommended book into this class, the item type held in the data list of
 * Recommend2Model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * When a key is missing, its default is kept: cover stays null and totalPv keeps the string "0".
 */
@JsonClass(generateAdapter = true)
data class RecommendBookModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "book_name") val name: String = "",
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "read_book_text") val readBookText: String = "",
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "total_pv") val totalPv: String = "0",
    @Json(name = "traceId") val traceId: String = ""
)
