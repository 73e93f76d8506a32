package entity

/**
 * One change of the user's reading history (table `history_op`) waiting for the cloud: the book,
 * its chapter and the place in it; id is null until the row is stored.
 */
data class HistoryRecordEntity(
    val id: Long?,
    val userId: Int,
    val bookId: Int,
    val chapterId: Int,
    val position: Int
)
