/*
 * Shows the heading of the book-detail recommendation section, with its view inflated lazily into
 * this FrameLayout.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.BookDetailTitleItemBinding
import com.fentalix.app.R

class DetailTitleItem(context: Context) : FrameLayout(context, null, defaultValue) {
    private val binding: BookDetailTitleItemBinding by lazy {
        BookDetailTitleItemBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * The heading text is loaded from a string resource through the view's context, so it follows
     * the current locale.
     */
    fun bindTitle(title: String) {
         binding.apply {
             itemBookDetailTitle.text = context.getString(R.string.detail_same_recommed_title)

        }
    }

    companion object {
        private const val defaultValue = 0
    }
}
