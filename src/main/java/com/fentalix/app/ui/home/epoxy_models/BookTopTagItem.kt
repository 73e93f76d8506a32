/*
 * A tag-list cell that shows a SearchBook's cover, name and view count in the ranking layout. It
 * hides that layout's rank view. Its listeners take fewer arguments than the book cells' listeners
 * do. The caller sets book and then calls bindData.
 */
package com.fentalix.app.ui.home.epoxy_models

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.epoxy.models.ItemClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.fentalix.app.R
import app.binding.BookItemBinding4
import app.model.StoreRecommend
import app.search2.SearchBook
import app.quasalix.ItemSensorData

class BookTopTagItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.home_ranking_item_book, this, false).also(::addView).let(BookItemBinding4::bind)
    }

    /**
     * A SearchBook rather than a Book, so the title comes from its name.
     */
    lateinit var book: SearchBook

    lateinit var sensorData: ItemSensorData

    lateinit var recommend: StoreRecommend

    /**
     * Clicks go to a Function2<Any?, Any?, Any?>, while visibility changes use a Function1<Any?, Any?>.
     */
    var listener: Function2<Any?, Any?, Any?>? = null

    var visibleChangeListener: Function1<Any?, Any?>? = null

    fun bindData() {

        Glide.with(binding.itemBookIv).load(book.cover?.vert)
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .transition(DrawableTransitionOptions.withCrossFade()).into(
                binding.itemBookIv
            )
        val title = binding.itemBookTitle
        val totalPv = binding.totalPv
        title.text = book.bookName
        // INVISIBLE keeps the count's space when it is "0", so the rows keep the same height.
        totalPv.visibility = if ("0" != book.totalPv) View.VISIBLE else View.INVISIBLE
        totalPv.text = book.totalPv
        // This cell always hides the rank slot with GONE, so the shared layout shows no place
        // number.
        binding.itemBookRank.visibility = View.GONE

        // Kind 4 sets this cell apart for the shared click listener.
        this.setOnClickListener(ItemClickListener(this, 4))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
