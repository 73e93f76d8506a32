package app.model

import com.elritix.domain.model.Image

/**
 * A book recommended beside the one on screen: its cover, name, author, label, score and votes.
 */
data class BookSetOtherBook(
    val bookId: Int,
    val name: String,
    val author: String,
    val label: String,
    val cover: Image?,
    val score: Float,
    val votes: String,
    val recommendIndex: Int? = null,
)
