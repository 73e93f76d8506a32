package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The book recommended at the end of a book, with its first chapters.
 */
@JsonClass(generateAdapter = true)
data class EndPageBookModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "word_count") val wordCount: Int = 0,
    @Json(name = "chapter_count") val chapterCount: Int = 0,
    @Json(name = "intro") val intro: String = "",
    @Json(name = "short_intro") val shortIntro: String = "",
    @Json(name = "book_status") val bookStatus: Int = 0,
    @Json(name = "class_id") val classId: Int = 0,
    @Json(name = "class_name") val category: String = "",
    @Json(name = "subclass_name") val subCategory: String = "",
    @Json(name = "book_tags") val bookTags: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "last_chapter_title") val lastChapterTitle: String = "",
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "subclass_id") val subclassId: Int = 0,
    @Json(name = "read_num") val readCount: Int = 0,
    @Json(name = "source_total_pv") val sourceTotalPv: Int = 0,
    @Json(name = "total_pv") val totalPv: String = "",
    @Json(name = "trace_id") val traceId: String = "",
    @Json(name = "chapters") val chapters: List<EndPageChapterModel> = emptyList(),
    @Json(name = "book_score") val score: Float = 0f,
    @Json(name = "badge_text") val badgeText: String = "",
    @Json(name = "tag_names") val tagNames: String = ""
)
