/*
 * A book cell for a ranking list that shows cover, title, read count and an optional rank badge,
 * and passes book, section and tracking data to `listener` when tapped. Callers set `book`,
 * `recommend`, `sensorData`, `rankPosition` and `showRank`, then call `bind`; `book` is read at
 * once, the other two only when clicked.
 */
package com.fentalix.app.ui.home.epoxy_models

import com.bumptech.glide.Glide
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

import app.binding.BookItemBinding4

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import com.fentalix.app.ui.home.SensorData


import app.model.Book
import model.Recommend3

class BookRankingItem(context: Context) : FrameLayout(context) {
    companion object {
        const val INITIAL_STATE = 0
    }

    // ~ Properties
    // ================================================================================================================
    private val binding: BookItemBinding4 by lazy {
        // Inflated into this frame on first access, which happens in bind.
        LayoutInflater.from(context).inflate(R.layout.home_ranking_item_book, this, false).also(::addView).let(BookItemBinding4::bind)
    }

    /**
     * Receives the bound book together with its Recommend3 section and SensorData when the cell is
     * clicked.
     */
    var listener: ((Book, Recommend3, SensorData) -> Unit)? = null
    lateinit var book: Book
    lateinit var recommend: Recommend3
    lateinit var sensorData: SensorData

    /**
     * Zero-based: 0 shows "1" with the first-place badge, and 5 shows "6" with the shared badge.
     */
    var rankPosition: Int = 0
    var showRank = false
    var visibleChangeListener: ((Boolean, SensorData) -> Unit)? = null
    var fullVisibleChangeListener: ((Boolean, SensorData) -> Unit)? = null

    // ~ Methods
    // ================================================================================================================
    @SuppressLint("SetTextI18n")
    fun bind() = with(binding) {
        // Shows the placeholder while the vertical cover loads, and the default cover on failure
        // or a null cover.
        Glide.with(itemBookIv).load(book.cover?.vert).placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover)
            .transition(DrawableTransitionOptions.withCrossFade()).into(itemBookIv)
        itemBookTitle.text = book.name
        // INVISIBLE rather than GONE, so a "0" count keeps its space and the layout does not
        // shift.
        totalPv.visibility = if (book.totalPv != "0") View.VISIBLE else View.INVISIBLE
        totalPv.text = book.totalPv
        itemBookRank.isVisible = showRank
        if (showRank) {
            itemBookRank.text = (rankPosition + 1).toString()
            itemBookRank.setBackgroundResource(
                when (rankPosition) {
                    0 -> R.drawable.ic_item_ranking_book_1_new
                    1 -> R.drawable.ic_item_ranking_book_2_new
                    2 -> R.drawable.ic_item_ranking_book_3_new
                    else -> R.drawable.ic_item_ranking_book_other
                }
            )
        }
        setOnClickListener { listener?.invoke(book, recommend, sensorData) }
    }
}
