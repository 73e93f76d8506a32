/*
 * Row view for one book, showing its cover, name, intro, score, page views and up to three
 * clickable tag chips. bindData reads book, fills the views and rebuilds the tag row from the
 * comma-separated tags string. Tag views removed on a rebind go into recycledViews and are reused
 * before any new ones are inflated. Each chip click goes through an ItemClickListener built with
 * this view and the tag text, and a click on the root goes through ClickDispatcher.
 */
package com.fentalix.app.ui.home.epoxy_models

import app.framework.common.ui.reader_group.ItemClickListener
import app.reader.ClickDispatcher
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.binding.RankingBookItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.R
import app.model.Book
import app.quasalix.ItemSensorData

class BookLikeItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding: RankingBookItemBinding by lazy {
        RankingBookItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var listener: Function2<Any?, Any?, Any?>? = null

    var tagListener: Function2<Any?, Any?, Any?>? = null

    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    var fullVisibleChangeListener: Function2<Any?, Any?, Any?>? = null

    lateinit var sensorData: ItemSensorData

    lateinit var book: Book

    fun bindData() {
        Glide.with(binding.bookCover)
            .load(book.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.bookCover)
        binding.bookName.text = book.name
        binding.bookDesc.text = book.intro
        // The score badge shows only for positive scores. The text is formatted to one decimal
        // with the default locale, so a score of 8 becomes "8.0".
        binding.bookScore.visibility = if (book.score > 0) VISIBLE else GONE
        binding.bookScore.text = String.format("%.1f", book.score)
        binding.totalPv.text = book.totalPv
        binding.totalPv.visibility = if (book.totalPv != "0") VISIBLE else GONE

        if (book.tags.isNotBlank()) {
            binding.bookFlowLayout.visibility = VISIBLE
            val tags = book.tags
            // A string such as "a,,b, ,c,d" splits into six pieces. The blank pieces are skipped
            // and the limit stops at three chips, which gives a, b and c.
            val newTags = tags.split(",")
            val tabContainer = binding.bookFlowLayout

            // Keep the current tag views so they can be reused below
            tabContainer.children.forEach { recycledViews.add(it) }
            tabContainer.removeAllViews()
            for (tag in newTags) {
                // At most three tags are shown
                if (tag.isNotBlank() && tabContainer.childCount <= 2) {
                    val reuseView = recycledViews.removeFirstOrNull() as TextView?
                        ?: LayoutInflater.from(context)
                            .inflate(R.layout.ranking_item_book_tab, tabContainer, false) as TextView

                    reuseView.apply {
                        text = AppGlobalHelpers.tagDisplayText(tag)
                        setOnClickListener(ItemClickListener(7, this@BookLikeItem, tag))
                    }

                    tabContainer.addView(reuseView)
                }
            }
        } else {
            // The old chips stay attached but hidden. They are only moved to recycledViews on a
            // later bind that has tags.
            binding.bookFlowLayout.visibility = GONE
        }

        binding.root.setOnClickListener(ClickDispatcher(this, 29))
    }

    private val recycledViews = ArrayDeque<View>()

    companion object {

        const val PLACEHOLDER_CODE: Int = 0
    }
}
