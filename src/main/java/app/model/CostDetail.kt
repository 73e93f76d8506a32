package app.model

/**
 * Equality compares every field, so records differing only in costTime are unequal.
 */
data class CostDetail(
    val id: Int,
    val bookId: Int,
    val chapterId: Int,
    val coin: Int,
    val premium: Int,
    val costTime: Long,
    val discountCoin: Int,
    val chapterTitle: String,
    val batch: Boolean
) {
    /** Whether the row is opened in the unlocked-chapters list; a screen state, not part of equality. */
    var expand: Boolean = false
}
