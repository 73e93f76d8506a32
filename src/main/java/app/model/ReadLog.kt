/*
 * Records a chapter id, title, position and read time for one book, compared by value.
 */
package app.model

data class ReadLog(
    val bookId: Int,
    val chapterId: Int,
    val chapterTitle: String,
    val position: Int,
    val readTime: Long
)
