package com.fentalix.app.ui.gift.giftwall

import androidx.fragment.app.FragmentManager
import app.tortevia.ChapterListener
import app.tortevia.GiftPackVoteDialog

/**
 * Opens the gift pack dialog for [bookId] (a decimal id) with [listener] told of its results;
 * [sourceTitle] names where it was opened from.
 */
fun openVoteFragment(
    fragmentManager: FragmentManager,
    listener: ChapterListener,
    bookId: String,
    sourceTitle: String,
) {
    // 28: the page position and the vote flag left at their defaults, as the gift wall's own button.
    GiftPackVoteDialog.create(bookId.toInt(), 28, sourceTitle).apply {
        dialogListener = listener
        show(fragmentManager, null)
    }
}
