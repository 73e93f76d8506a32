/*
 * Binds each recommended book into a row of item_empty_search_recommend: the title, a cover loaded
 * with Glide that cross-fades in, and a tag label that appears only when the book has a tag.
 */
package com.fentalix.app.ui.download.manage

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.Book
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Every item must be a Book; anything else makes the cast in convert throw.
 */
class DownloadListEmptyRecommendAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_empty_search_recommend) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val tag = item as Book
        val tagName = tag.bookTag
        holder.setText(R.id.title, tag.name)

        Glide.with(mContext).load(tag.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.getView<ImageView>(R.id.cover))

        // setGone with true makes the view visible, so an empty bookTag hides the label instead of
        // leaving a blank one.
        holder.setText(R.id.book_tag, tagName)
            .setGone(R.id.book_tag, tagName.isNotEmpty())
    }
}
