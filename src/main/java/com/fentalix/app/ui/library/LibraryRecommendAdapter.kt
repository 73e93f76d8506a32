/*
 * Binds recommended books into list rows, filling title, intro and subclass name and loading the
 * vertical cover with a placeholder, an error drawable and a cross-fade.
 */
package com.fentalix.app.ui.library

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import android.widget.ImageView
import app.model.Book
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.util2.Util

class LibraryRecommendAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_library_recommend) {

    override fun convert(helper: BaseViewHolder, item: Book) {
        helper
            .setText(R.id.book_item_title, item.name)
            .setText(R.id.book_item_desc, item.intro)
            .setText(R.id.book_item_category, item.subclassName)

        Glide.with(mContext)
            .load(item.cover?.vert ?: "")
            .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(helper.getView<ImageView>(R.id.book_item_cover))
    }

    /**
     * Returns the book's id widened to Long, or 0 when getItem yields no item or the book has no
     * id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id?.toLong() ?: 0L
    }
}
