/*
 * Binds each recommended Book into a row shown when a search finds nothing. It sets the title,
 * loads the vertical cover center-cropped with Glide, shows a placeholder while loading and a
 * default cover on error, and fills the tag and the total view count.
 */
package com.fentalix.app.ui.search.result

import android.widget.ImageView
import app.model.Book
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import com.bumptech.glide.request.RequestOptions

class SearchEmptyRecommendAdapter :
    BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_empty_search_recommend) {
    override fun convert(holder: BaseViewHolder, item: Book) {
        // The count is hidden only when it is exactly the string "0". The tag view's visibility
        // follows tag.length > 0 through setGone.
        val totalPv = item.totalPv
        val tag = item.bookTag
        holder.setText(R.id.title, item.name)
            .apply {
                Glide.with(mContext)
                    .load(item.cover?.vert ?: "")
                    .error(R.drawable.default_cover)
                    .placeholder(R.drawable.place_holder_cover)
                    .apply(RequestOptions.centerCropTransform())
                    .into(getView<ImageView>(R.id.cover))
            }
            .setText(R.id.book_tag, tag)
            .setGone(R.id.book_tag, tag.length > 0)
            .setVisible(R.id.tv_total_pv, totalPv != "0")
            .setText(R.id.tv_total_pv, totalPv)
    }
}
