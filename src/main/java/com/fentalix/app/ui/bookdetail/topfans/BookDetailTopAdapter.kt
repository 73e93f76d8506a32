/*
 * Shows each BookDetailTopBook as a cover card with its vertical cover image and its totalPv text.
 */
package com.fentalix.app.ui.bookdetail.topfans

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.fentalix.app.R
import app.model.BookDetailTopBook

class BookDetailTopAdapter :
    BaseQuickAdapter<BookDetailTopBook, BaseViewHolder>(R.layout.book_detail_item_top_card) {

    override fun convert(holder: BaseViewHolder, item: BookDetailTopBook) {
        val ivCover = holder.getView<ShapeableImageView>(R.id.book_detail_cover_iv)
        Glide.with(ivCover).load(item.vert).error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade()).into(ivCover)

        val pvt = item.totalPv
        // The label is hidden only when totalPv is exactly the string "0"; values such as "00" or
        // an empty string are still shown.
        holder.setText(R.id.tv_total_pv, pvt).setVisible(R.id.tv_total_pv, pvt != "0")
    }
}
