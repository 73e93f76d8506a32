package common

import app.tortevia.GiftPackVoteDialog

/** The factory of the gift pack dialog for Java callers. */
object GiftPackVoteDialogs {
    /** The dialog for [bookId] opened from [source]; see GiftPackVoteDialog.create. */
    @JvmStatic
    fun newInstance(bookId: Int, defaults: Int, source: String): GiftPackVoteDialog =
        GiftPackVoteDialog.create(bookId, defaults, source)
}
