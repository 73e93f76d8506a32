/*
 * Holds seven values read from JSON, with snake_case keys mapped to camelCase properties by @Json.
 * No property has a default, so its adapter requires every key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

@JsonClass(generateAdapter = true)
data class ShelfGradeBookModel(
    @Json(name = "book_id")
    val bookId: Int,
    @Json(name = "book_name")
    val bookName: String,
    @Json(name = "section_id")
    val sectionId: Int,
    @Json(name = "book_cover")
    val bookCover: ImageModel,
    @Json(name = "badge_text")
    val badgeText: String,
    @Json(name = "badge_color")
    val badgeColor: String,
    @Json(name = "group_id")
    val groupId: Int,
)
