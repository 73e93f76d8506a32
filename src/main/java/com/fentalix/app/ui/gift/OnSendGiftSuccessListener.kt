package com.fentalix.app.ui.gift

import com.elritix.common.network.model.MessageModel

/**
 * Told by the gift dialog which of its requests succeeded, just before it closes.
 */
interface OnSendGiftSuccessListener {
    /** A gift pack was given to the book; the server's reply. */
    fun onRewardPackSuccess(reply: MessageModel)

    /** Votes were cast for the book; how many. */
    fun onVoteSuccess(count: Int)

    /** A gift was sent to the book; its name. */
    fun onSendGiftSuccess(name: String)
}
