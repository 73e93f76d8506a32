/*
 * Binds Book entries into rows of a quick adapter list. convert casts each item to Book, fills the
 * description, name and category texts, and loads the vertical cover through Glide with a
 * placeholder, an error image and a cross-fade. getItemId derives a row id from the book id.
 */
package com.fentalix.app.ui.home.discount

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.Book
import app.util2.Util

internal class DiscountAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_home_more_book) {

    override fun convert(
        helper: BaseViewHolder,
        item: Any,
    ) {
        // Items are held as Any, so any item that is not a Book makes this cast throw.
        val book = item as Book

        helper.setText(R.id.home_item_book_desc, book.intro.trim())
            .setText(R.id.home_item_book_name, book.name)
            .setText(R.id.home_item_book_category, book.subclassName)

        val bookCover = helper.getView<AppCompatImageView>(R.id.home_item_book_cover)
        val requestManager: RequestManager = Glide.with(bookCover.context)
        requestManager.load(book.cover?.vert)
            .apply(
                Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover),
                )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(bookCover)
    }

    override fun getItemId(position: Int): Long {
        // A missing item or a null id yields id 0, so every such row shares that one id.
        val book = getItem(position) as Book?
        return book?.id?.toLong() ?: 0
    }
}
