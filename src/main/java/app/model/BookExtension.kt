/*
 * Holds a book's chapter ids, positions, title, read time, flags and badge; userId may be null,
 * and firstChapterId and bookType default to 0 and 1.
 */
package app.model

data class BookExtension(
    val bookId: Int,
    val chapterId: Int,
    val chapterPosition: Int,
    val indexPosition: Int,
    val chapterTitle: String,
    val readTime: Long,
    val favorite: Boolean,
    val autoSubscribe: Boolean,
    val userId: Int?,
    val isGive: Boolean,
    val badgeText: String,
    val badgeColor: String,
    val firstChapterId: Int = 0,
    val bookType: Int = 1,
)
