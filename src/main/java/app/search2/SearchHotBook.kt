/*
 * Immutable group of SearchBook entries under an integer posId and title.
 */
package app.search2

data class SearchHotBook(
    val posId: Int,
    val title: String,
    val books: List<SearchBook>
)
