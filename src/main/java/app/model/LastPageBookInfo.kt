package app.model

/**
 * The author card on a book's last page: the author's user id, whether the reader follows them
 * (1 = followed), the book, and whether the follow button shows (1 = shown, for original books).
 */
data class LastPageBookInfo(
    val userId: Int,
    val followed: Int,
    val bookId: Int,
    val showFollow: Int
)
