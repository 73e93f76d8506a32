/*
 * A FrameLayout that, on first access of its binding, inflates the vote-ticket layout into itself,
 * and holds two optional callbacks and a book extension for callers to set.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import binding.ItemVoteTicketBinding
import com.fentalix.app.R
import app.model.BookExtension

class DetailVoteItem : FrameLayout {
    var listenerVoteTicket: (() -> Unit)? = null

    var listenerLookVote: (() -> Unit)? = null

    lateinit var bookExtension: BookExtension

    constructor(context: Context) : super(context)

    /**
     * Inflated with attachToRoot false and then added through addView in also, so the child is
     * attached exactly once, when binding is first read.
     */
    private val binding: ItemVoteTicketBinding by lazy {
        ItemVoteTicketBinding.bind(
            LayoutInflater.from(
                context
            ).inflate(R.layout.book_detail_item_vote_ticket, this, false)
                .also {
                    addView(it)
                })
    }

}
