/*
 * Describes a book entry with limit times, score, word count, status and a cover image, mapping
 * snake_case JSON keys to properties. Moshi generates its adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Every property except cover has a default, which is used when its key is absent. cover has no
 * default and is nullable.
 */
@JsonClass(generateAdapter = true)
class LimitedFreeBookModel(
    @Json(name = "book_id")
    val id: Int = 0,
    @Json(name = "limit_time")
    val limitTime: Long = 0,
    @Json(name = "book_name")
    val name: String = "",
    @Json(name = "book_cover")
    val cover: ImageModel?,
    @Json(name = "subclass_name")
    val subcategory: String = "",
    @Json(name = "section_id")
    val sectionId: Int = 0,
    @Json(name = "book_words")
    val wordCount: Int = 0,
    @Json(name = "book_status")
    val status: Int = 0,
    @Json(name = "book_intro")
    val intro: String = "",
    @Json(name = "limit_end_time")
    val limitEndTime: Long = 0,
    @Json(name = "book_score")
    val score: Float = 0f
)
