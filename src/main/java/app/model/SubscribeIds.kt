package app.model

/**
 * The chapters of a book the user has bought, whether the whole book is bought, and when a free
 * read of it ends (0 = no free read).
 */
data class SubscribeIds(
    val chapterIds: IntArray,
    val wholeSubscribe: Boolean,
    val freeEndTime: Long = 0L
)
