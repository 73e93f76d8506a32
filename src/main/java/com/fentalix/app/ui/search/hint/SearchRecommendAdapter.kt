/*
 * Binds one recommended book to each grid cell: title, cover loaded with placeholder and error
 * images, a numbered badge, the score and the page-view count. Badge numbers run down the left
 * column first and then down the right one, and SearchHintItemClickListener follows the same order
 * when it rebuilds the list.
 */
package com.fentalix.app.ui.search.hint

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import image.ImageTransitions
import app.search2.SearchBook

class SearchRecommendAdapter :
    BaseQuickAdapter<SearchBook, BaseViewHolder>(R.layout.item_search_recommend) {
    override fun convert(helper: BaseViewHolder, item: SearchBook) {
        // totalPv is a string, and the count view hides only when it equals "0".
        val rank = item.totalPv
        val rate = item.bookScore
        helper.setText(R.id.title, item.bookName)
        Glide.with(mContext)
            .load(item.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(ImageTransitions.defaultTransition())
            .into(helper.getView<ImageView>(R.id.cover))
        // With 5 books, positions 0, 2 and 4 get badges 1, 2 and 3, while odd positions are
        // shifted by size/2 + size%2 = 3, so position 1 gets 0+3+1 = 4 and position 3 gets 1+3+1 =
        // 5.
        var subscriptNumber: Int = helper.layoutPosition / 2
        if (helper.layoutPosition % 2 != 0) {
            subscriptNumber += data.size / 2 + data.size % 2
        }
        helper.setText(R.id.book_tag, (subscriptNumber + 1).toString())
        helper.getView<TextView>(R.id.book_tag).background =
            when (helper.layoutPosition) {
                // The three special backgrounds go to positions 0, 2 and 4, which hold badges 1 to
                // 3.
                0 -> mContext.getDrawable(R.drawable.search_recommend_subscript_one)
                2 -> mContext.getDrawable(R.drawable.search_recommend_subscript_two)
                4 -> mContext.getDrawable(R.drawable.search_recommend_subscript_three)
                else -> mContext.getDrawable(R.drawable.search_recommend_subscript_normal)
            }
        // A score of 0 or less is hidden; otherwise it shows to one decimal, so 8.46 becomes
        // "8.5".
        helper.setVisible(R.id.book_score, rate > 0f)
        helper.setText(R.id.book_score, String.format("%.1f", rate))
            .setVisible(R.id.tv_total_pv, rank != "0")
            .setText(R.id.tv_total_pv, rank)
    }
}
