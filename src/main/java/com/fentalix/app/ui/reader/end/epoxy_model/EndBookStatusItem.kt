/*
 * Custom frame view for the status block at a book's end. bindStatus picks finished or
 * to-be-continued texts from book.status. When lastPageBookInfo asks for it, it also shows an
 * author follow button that calls listener. Both lateinit fields must be set before bindStatus.
 */
package com.fentalix.app.ui.reader.end.epoxy_model

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.fentalix.app.R
import app.binding.BookStatusBinding
import app.model.Book
import app.model.LastPageBookInfo

@SuppressLint("ViewConstructor")
class EndBookStatusItem(context: Context) : FrameLayout(context, null, defaultFlag) {
    companion object {
        const val defaultFlag = 0
    }

    lateinit var lastPageBookInfo: LastPageBookInfo

    lateinit var book: Book

    var listener: Function0<Any?>? = null

    private val binding: BookStatusBinding by lazy {
        View.inflate(context, R.layout.book_status, this)
        BookStatusBinding.bind(getChildAt(0))
    }

    fun bindStatus() = with(binding) {
        // Only status 2 counts as finished, and any other value shows the to-be-continued title
        // and description.
        bookStatus.text = context.getString(if (book.status == 2) R.string.status_text_finished else R.string.status_text_to_be_continue)
        bookStatusDesc.text = context.getString(if (book.status == 2) R.string.status_text_finished_desc else R.string.status_text_to_be_continue_desc)

        // The follow button is made visible and wired only when showFollow is 1; otherwise its
        // visibility is left untouched. A followed value of 1 selects the followed icon and label,
        // and any other value selects the follow ones.
        if (lastPageBookInfo.showFollow == 1) {
            authorFollow.visibility = View.VISIBLE
            authorFollowIv.setImageResource(if (lastPageBookInfo.followed == 1) R.drawable.ic_end_book_followed else R.drawable.ic_end_book_follow)
            authorFollowTv.text = context.getString(if (lastPageBookInfo.followed == 1) R.string.profile_followed else R.string.profile_follow)

            authorFollow.setOnClickListener {
                listener?.invoke()
            }
        }
    }
}
