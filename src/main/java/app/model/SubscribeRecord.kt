package app.model

import com.elritix.domain.model.Image

/**
 * One unlock record of the user: the book, the coins and vouchers spent, how many chapters were
 * unlocked or whether the whole book was, and when (seconds).
 */
data class SubscribeRecord(
    val bookId: Int,
    val sectionId: Int,
    val title: String,
    val authorName: String,
    val coin: Int,
    val premium: Int,
    val chapterCount: Int,
    val wholeBook: Boolean,
    val isDiscount: Boolean,
    val cover: Image?,
    val subscribeTime: Long,
    /** Set for a record whose book is gone; the record list does not open such a record. */
    val deleted: Boolean = false
)
