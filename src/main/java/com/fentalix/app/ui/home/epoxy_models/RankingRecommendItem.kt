/*
 * Shows a ranked list of books. The nested Adapter turns each Book into a numbered row. The host
 * holds the Recommend3 whose books back the list, plus a callback. The click listener is built
 * lazily with this host and reads recommend and listener only when a click happens, so recommend
 * must be set before any row is clicked.
 */
package com.fentalix.app.ui.home.epoxy_models

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Glide
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.Book
import model.Recommend3
import elritix.io.component.widget.NestedScrollableHost

class RankingRecommendItem(context: Context, attrs: AttributeSet? = null) : NestedScrollableHost(context, attrs) {

    lateinit var recommend: Recommend3

    /**
     * When this is null, clicks do nothing, because the click listener calls it through ?.invoke;
     * otherwise it gets the clicked book's id as a string and the whole Recommend3.
     */
    var listener: ((String, Recommend3) -> Unit)? = null

    private val itemTouchListener: RankingItemClickListener by lazy { RankingItemClickListener(this) }

    class Adapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.home_trending_item_book) {

        override fun convert(holder: BaseViewHolder, item: Book) {
            val iv = holder.getView<ImageView>(R.id.item_book_iv)
            Glide.with(iv).load(item.cover?.vert).placeholder(R.drawable.place_holder_cover)
                .error(R.drawable.default_cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv)
            // The score is shown only when above zero and is formatted to one decimal, so 7.46
            // shows as "7.5". The rank text is bindingAdapterPosition + 1, so the first row reads
            // "1". The page view count is hidden only when its string is exactly "0".
            holder.setText(R.id.item_book_title, item.name)
                .setVisible(R.id.item_book_score, item.score > 0f)
                .setText(R.id.item_book_score, String.format("%.1f", item.score))
                .setText(R.id.item_book_sort, item.subclassName)
                .setText(R.id.item_book_rank, (holder.bindingAdapterPosition + 1).toString())
                .setVisible(R.id.tv_total_pv, item.totalPv != "0")
                .setText(R.id.tv_total_pv, item.totalPv)
                // The first three ranks get their own badge
                .setBackgroundRes(
                    R.id.item_book_rank, when (holder.bindingAdapterPosition) {
                        // Positions 0 to 2, that is ranks 1 to 3, each get their own badge.
                        0 -> R.drawable.ic_item_ranking_book_1
                        1 -> R.drawable.ic_item_ranking_book_2
                        2 -> R.drawable.ic_item_ranking_book_3
                        else -> R.drawable.bg_rank_solid_33020103_left6_right18
                    }
                )
                .setTextColor(
                    R.id.item_book_score, when (holder.bindingAdapterPosition) {
                        // The score color uses the same top-three cut as the rank badge: orange
                        // for the first three rows and grey below.
                        0, 1, 2 -> Color.parseColor("#FFFF9200")
                        else -> Color.parseColor("#FFA3A1A6")
                    }
                )
        }
    }
}
