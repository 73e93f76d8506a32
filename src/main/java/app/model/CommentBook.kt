/*
 * Immutable book summary; only the cover image may be null, every other field is required.
 */
package app.model

import com.elritix.domain.model.Image

data class CommentBook(
    val bookId: Int,
    val bookName: String,
    val bookStatus: Int,
    val className: String,
    val bookWords: Int,
    val cover: Image?
)
