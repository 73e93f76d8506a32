package app.model

/**
 * A list of recommended books with its title and its recommendation id.
 */
data class BookSetEndRecommendList(
    val books: List<BookSetOtherBook>,
    val title: String,
    val id: Int = 0,
)
