/*
 * A nested horizontal scroller for one Recommend3 row whose Adapter draws each book's cover,
 * title, add-on label and read count. A tap on an item reaches `listener` with the book id as a
 * string plus the row's `recommend`, through the lazily created ItemClickListener.
 */
package com.fentalix.app.ui.home.epoxy_models

import com.bumptech.glide.Glide
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R


import app.model.Book
import model.Recommend3

import elritix.io.component.widget.NestedScrollableHost

class HorizontalScroller(context: Context, attrs: AttributeSet?) : NestedScrollableHost(context, attrs) {
    /**
     * Built on first access by ItemClickListenerProvider, bound to this scroller.
     */
    private val itemTouchListener by lazy(ItemClickListenerProvider(this))

    var listener: ((String, Recommend3) -> Unit)? = null

    lateinit var recommend: Recommend3

    /**
     * Items are typed Any but cast to Book, so any other item throws ClassCastException.
     */
    class Adapter : BaseQuickAdapter<Any, BaseViewHolder>(0) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            with(item as Book) {
                val coverView = helper.getView<ImageView>(R.id.item_ranking_book_cover)
                Glide.with(coverView).load(cover?.vert).placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(coverView)
                // The add-on label shows only when its text is not blank, and the count only when
                // it is not "0".
                helper.setText(R.id.item_ranking_book_title, name)
                    .setVisible(R.id.add_on_icon, !addOnText.isBlank())
                    .setText(R.id.add_on_icon, addOnText)
                    .setVisible(R.id.tv_total_pv, totalPv != "0")
                    .setText(R.id.tv_total_pv, totalPv)
            }
        }
    }
}
