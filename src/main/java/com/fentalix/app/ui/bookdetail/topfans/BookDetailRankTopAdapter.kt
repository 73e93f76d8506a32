/*
 * Shows each Book2 as a cover card, using the same layout as BookDetailTopAdapter but loading only
 * the vertical cover image.
 */
package com.fentalix.app.ui.bookdetail.topfans

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.fentalix.app.R
import app.model.Book2

class BookDetailRankTopAdapter :
    BaseQuickAdapter<Book2, BaseViewHolder>(R.layout.book_detail_item_top_card) {

    override fun convert(holder: BaseViewHolder, item: Book2) {
        val ivCover = holder.getView<ShapeableImageView>(R.id.book_detail_cover_iv)
        // Glide shows place_holder_cover while loading and default_cover when the load fails;
        // `cover` may be null, in which case the safe call hands Glide a null model.
        Glide.with(ivCover).load(item.cover?.vert).error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade()).into(ivCover)
    }
}
