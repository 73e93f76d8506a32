package app.model

/**
 * The books a detail pager pages through, opened at bookId.
 */
data class BookDetailViewPagerInfo(
    val bookId: String,
    val items: List<BookDetailTopBook>
)
