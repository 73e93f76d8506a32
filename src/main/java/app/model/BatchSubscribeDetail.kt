/*
 * Immutable value holding a book id, chapter id, time and chapter title.
 */
package app.model

data class BatchSubscribeDetail(
    val bookId: Int,
    val chapterId: Int,
    val time: Long,
    val chapterTitle: String
)
