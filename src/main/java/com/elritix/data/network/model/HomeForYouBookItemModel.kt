/*
 * Describes one recommended book as it arrives in JSON, mapping each snake_case key to a property;
 * every property has a default, so a key absent from the payload leaves that default in place.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Only cover may be null; all the other properties are non-null.
 */
@JsonClass(generateAdapter = true)
data class HomeForYouBookItemModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "section_id") val section: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "total_pv") val totalPv: String = "",
    @Json(name = "source_total_pv") val sourceTotalPv: Int = 0,
    @Json(name = "subclass_id") val subclassId: Int = 0,
    @Json(name = "rec_type") val recType: Int = 0,
    @Json(name = "subclass_name") val subClassName: String = "",
    @Json(name = "book_ai_tags") val bookAiTag: List<BookAiTagModel> = emptyList(),
    @Json(name = "is_must_click") val isMustClick: Boolean = false,
)
