/*
 * Records where a user stopped reading: the book, chapter, position and read time.
 */
package app.model

import com.elritix.domain.model.Image

/**
 * Every field after bookCover has a default, so callers can give only the reading position.
 */
data class ReadLogItem(
    val bookId: Int,
    val bookName: String,
    val chapterId: Int,
    val chapterTitle: String,
    val chapterCode: Int,
    val position: Int,
    val readTime: Long,
    val bookCover: String,
    val section: String? = null,
    val bookUpdate: Long = 0,
    val lastChapterCode: Int = 0,
    val className: String = "",
    val subclassName: String = "",
    val cover: Image? = null,
    val bookChapters: Int = 0)
