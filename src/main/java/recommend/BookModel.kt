package recommend

/**
 * A book of the recommendation feed: source 0 is a book the user has read (lastReadChapterId is
 * where reading stopped), source 1 a recommended one.
 */
data class BookModel(val id: Int, val source: Int, val lastReadChapterId: Int?)
