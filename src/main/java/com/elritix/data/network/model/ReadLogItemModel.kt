/*
 * Declares a record of book, chapter, position and time fields mapped to snake_case JSON keys,
 * each with a default so that any key may be absent from the input.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Moshi resolves types marked generateAdapter = true to ReadLogItemModelJsonAdapter. That
 * adapter's reflective path uses the defaults declared here for missing keys: bookType becomes 1,
 * the other numbers become 0, strings become empty and bookCover becomes null.
 */
@JsonClass(
    generateAdapter = true
)
data class ReadLogItemModel(
    @Json(
        name = "book_id"
    )
    val bookId: Int = 0,
    @Json(
        name = "book_name"
    )
    val bookName: String = "",
    @Json(
        name = "chapter_id"
    )
    val chapterId: Int = 0,
    @Json(
        name = "chapter_title"
    )
    val chapterTitle: String = "",
    @Json(
        name = "chapter_code"
    )
    val chapterCode: Int = 0,
    @Json(
        name = "position"
    )
    val position: Int = 0,
    @Json(
        name = "readtime"
    )
    val readTime: Long = 0,
    @Json(
        name = "book_cover"
    )
    val bookCover: ImageModel? = null,
    @Json(
        name = "section_id"
    )
    val sectionId: Int = 0,
    @Json(
        name = "book_update"
    )
    val bookUpdate: Long = 0,
    @Json(
        name = "last_chapter_code"
    )
    val lastChapterCode: Int = 0,
    @Json(
        name = "class_name"
    )
    val className: String = "",
    @Json(
        name = "subclass_name"
    )
    val subclassName: String = "",
    @Json(
        name = "book_chapters"
    )
    val bookChapters: Int = 0,
    @Json(
        name = "book_type"
    )
    val bookType: Int = 1,
)
