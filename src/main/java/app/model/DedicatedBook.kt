/*
 * Carries the cover, id, name, subclass name and score of one book.
 */
package app.model

data class DedicatedBook(
    val bookCover: String,
    val bookId: Int,
    val bookName: String,
    val subclassName: String,
    val bookScore: Float
)
