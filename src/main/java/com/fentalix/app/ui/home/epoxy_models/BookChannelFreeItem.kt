/*
 * Custom view for one free-channel book. bindData reads only book, so book must be assigned before
 * it is called; it then fills the cover, title, tag label and page-view count and installs a
 * ClickDispatcher built with this view. The layout is inflated and added on the first use of
 * binding, so nothing is inflated until bindData runs.
 */
package com.fentalix.app.ui.home.epoxy_models

import app.reader.ClickDispatcher
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.RankingBookItemBinding2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import app.model.Book
import app.model.StoreRecommend
import app.quasalix.ItemSensorData

class BookChannelFreeItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding: RankingBookItemBinding2 by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_channel_free_book, this, false).also(::addView).let(RankingBookItemBinding2::bind)
    }

    var listener: Function4<Any?, Any?, Any?, Any?, Any?>? = null

    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    lateinit var recommend: StoreRecommend

    lateinit var sensorData: ItemSensorData

    lateinit var book: Book

    fun bindData() {
        Glide.with(binding.bookCover)
            .load(book.cover?.vert)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.bookCover)
        binding.bookTitle.text = book.name
        // Uses isNotBlank, so a tag made only of spaces is hidden here, while the grid items,
        // which test isNotEmpty, would show it.
        binding.addOnIcon.visibility = if (book.bookTag.isNotBlank()) VISIBLE else GONE
        binding.addOnIcon.text = book.bookTag
        binding.totalPv.text = book.totalPv
        binding.totalPv.visibility = if (book.totalPv != "0") VISIBLE else GONE

        setOnClickListener(ClickDispatcher(this, 26))
    }

    companion object {

        const val PLACEHOLDER_CODE: Int = 0
    }
}
