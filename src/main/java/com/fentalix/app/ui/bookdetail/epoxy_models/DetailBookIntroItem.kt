/*
 * A frame view that shows a book's intro text, or a fixed no-intro string when the intro is empty,
 * and passes the text view's fold state on to listener. The layout is inflated into this view on
 * the first bindContent call, so book must be set before that call.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fentalix.app.R
import app.binding.BookDetailDescBinding
import app.model.Book

class DetailBookIntroItem : FrameLayout {
    private val binding: BookDetailDescBinding by lazy {
        BookDetailDescBinding.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var book: Book
    var listener: Function1<Any?, Any?>? = null

    constructor(context: Context) : super(context, null, 0)

    fun bindContent() {
        val content = if (book.intro.isEmpty()) {
            context.getString(R.string.detail_no_intro)
        } else {
            book.intro
        }

        binding.bookDetailDesc.text = content
        binding.bookDetailDesc.setFoldListener { isFolded ->
            listener?.invoke(isFolded)
        }
    }
}
