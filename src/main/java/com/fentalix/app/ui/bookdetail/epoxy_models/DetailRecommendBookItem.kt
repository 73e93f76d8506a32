/*
 * Shows one recommended book as a cover card and reports visibility changes to optional listeners.
 * bindData reads book, loads its vertical cover with Glide and toggles the rating, author, label
 * and vote views. dispatchVisibilityEvent turns numeric event codes into calls on the two
 * visibility listeners, passing sensorData. The book must be set before bindData, and the root
 * click is routed through ItemClickListener with this item and code 28.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.binding.BookItemBinding
import app.quasalix.ItemSensorData
import app.epoxy.models.ItemClickListener
import app.model.BookSetEndRecommendList
import app.model.BookSetOtherBook
import com.fentalix.app.R
import java.util.Objects

class DetailRecommendBookItem(context: Context) : FrameLayout(context, null, defaultValue) {
    private val binding: BookItemBinding by lazy {
        BookItemBinding.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var recommend: BookSetEndRecommendList
    lateinit var book: BookSetOtherBook
    lateinit var sensorData: ItemSensorData
    var listener: Function3<Any?, Any?, Any?, Any?>? = null
    var visibleChangeListener:Function2<Any?, Any?, Any?>? = null
    var fullVisibleChangeListener:Function2<Any?, Any?, Any?>? = null

    /**
     * Codes 3 and 4 report full visibility lost and gained, and 5 and 6 report visibility gained
     * and lost; other codes reach no listener. Because of the safe call, sensorData is only read
     * when the matching listener is set, so it may stay uninitialised otherwise.
     */
    fun dispatchVisibilityEvent(event: Int) {
        when (event) {
            0 -> {
                Objects.toString(rootView)
            }
            1 -> {
                Objects.toString(binding.root)
            }
            2 -> {
                Objects.toString(binding.root)
            }
            3 -> {
                fullVisibleChangeListener?.invoke(false,sensorData)
                Objects.toString(binding.root)
            }
            4 -> {
                fullVisibleChangeListener?.invoke(true,sensorData)
                Objects.toString(binding.root)
            }
            5 -> {
                visibleChangeListener?.invoke(true ,sensorData)
                Objects.toString(binding.root)
            }
            6 -> {
                visibleChangeListener?.invoke(false,sensorData)
                Objects.toString(binding.root)
            }
            else -> {}
        }
    }



    fun bindData() {
        // A null cover or vert falls back to an empty url, and the error drawable is shown if
        // loading fails.
        val url = book.cover?.vert ?: ""
        Glide.with(binding.bookItemCover)
            .load(url)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.bookItemCover)
        binding.bookItemName.text = book.name
        binding.bookItemCategory.text = book.author
        binding.bookAddText.text = book.label
        binding.bookAddText.visibility = if (book.label.isNotEmpty()) VISIBLE else GONE
        // The rating and the author line exclude each other: score 3.0 shows "3.0" and hides the
        // author, while score 0 hides the rating and shows the author. Formatting uses the default
        // locale, so the decimal separator may be a comma.
        binding.bookItemStar.text = "%.1f".format(book.score)
        binding.bookItemStar.visibility = if (book.score > 0f) VISIBLE else GONE
        binding.bookItemCategory.visibility = if (book.score <= 0f) VISIBLE else GONE
        binding.totalPv.text = book.votes
        // Only the exact string "0" hides the vote count; a value such as "00" stays visible.
        binding.totalPv.visibility = if (book.votes != "0") VISIBLE else GONE
        binding.root.setOnClickListener(
            ItemClickListener(
                this,
                CLICK_CONTENT_ITEM
            )
        )
    }

    fun reportBinding() {
        val root = binding.root
        System.identityHashCode(this)
        Objects.toString(root)
    }

    companion object {
        private const val defaultValue = 0
        const val CLICK_CONTENT_ITEM = 28
    }
}
