/*
 * Describes one book entry in a book set detail response, mapping the service's snake_case JSON
 * keys onto Kotlin properties. Every property has a default, so a missing key yields an empty
 * string, zero, "0" for totalPv or a null cover.
 */
package com.elritix.data.bookset.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Moshi generates the adapter at build time. Defaults apply only to absent keys, and an explicit
 * JSON null for a non-null property still raises JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class BookSetDetailModel(
    @Json(name = "book_addon_icon") val bookAddonIcon: String = "",
    @Json(name = "book_cover") val bookCover: ImageModel? = null,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "book_score") val bookScore: Int = 0,
    @Json(name = "book_status") val bookStatus: Int = 0,
    @Json(name = "book_tags") val bookTags: String = "",
    @Json(name = "book_words") val bookWords: Int = 0,
    @Json(name = "class_name") val className: String = "",
    @Json(name = "discount") val discount: String = "",
    @Json(name = "discount_relief") val discountRelief: String = "",
    @Json(name = "discount_text") val discountText: String = "",
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "subclass_name") val subclassName: String = "",
    @Json(name = "total_pv") val totalPv: String = "0",
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0,
    @Json(name = "volume_number") val volumeNumber: Int = 0,
    @Json(name = "whole_original_price") val wholeOriginalPrice: Int = 0,
    @Json(name = "whole_price") val wholePrice: Int = 0
)
