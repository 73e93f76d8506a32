package model

/**
 * A book of the library's recommendation list, with the recommendation group that served it. The
 * book's id is kept in the string form the server gives it.
 */
data class RecommendItem(val book: Book, val groupId: Int) {
    data class Book(val bookId: String)
}
