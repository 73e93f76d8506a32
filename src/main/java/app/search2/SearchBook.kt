/*
 * Immutable record of one book's search-result fields, where cover may be null.
 */
package app.search2

import com.elritix.domain.model.Image

/**
 * The last three fields default to 0, 0 and an empty string, so callers can omit them.
 */
data class SearchBook(
    val bookId: Int,
    val sectionId: Int,
    val bookName: String,
    val authorName: String,
    val label: String,
    val tags: String,
    val intro: String,
    val bookTag: String,
    val wordCount: Int,
    val status: Int,
    val className: String,
    val subclassName: String,
    val cover: Image?,
    val bookScore: Float,
    val totalPv: String,
    val vipBookLabel: Int,
    val sourceTotalPv: Int = 0,
    val length: Int = 0,
    val traceId: String = ""
)
