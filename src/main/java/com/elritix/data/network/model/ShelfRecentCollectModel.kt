/*
 * Describes one book entry as the JSON API sends it, mapping each snake_case key onto a Kotlin
 * property through Moshi's @Json names. Every parameter has a default, so a missing key yields
 * zero, an empty string, a null cover or one of the two colour strings, and the adapter in this
 * package relies on those defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * With generateAdapter set, Moshi looks up the class named ShelfRecentCollectModelJsonAdapter for
 * this type instead of reflecting over its properties.
 */
@JsonClass(generateAdapter = true)
data class ShelfRecentCollectModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "book_name") val name: String = "",
    @Json(name = "book_tags") val tags: String = "",
    @Json(name = "book_status") val status: Int = 0,
    @Json(name = "class_name") val className: String = "",
    @Json(name = "subclass_name") val subclassName: String = "",
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "book_score") val score: Float = 0F,
    @Json(name = "book_addon_icon") val bookTag: String = "",
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0,
    @Json(name = "total_pv") val totalPv: String = "",
    @Json(name = "trace_id") val traceId: String = "",
    @Json(name = "book_addon_text_color") val bookTagTextColor: String = "#FFFFFF",
    @Json(name = "book_addon_color") val bookTagBgColor: String = "#DC6801",
    @Json(name = "book_chapters") val bookChapters: Int = 0
)
