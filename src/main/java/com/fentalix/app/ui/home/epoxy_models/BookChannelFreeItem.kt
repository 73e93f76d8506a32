package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import binding.BookChannelFreeItemBinding
import callback.BookClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import model.Book
import app.model.StoreRecommend
import app.quasalix.ItemSensorData

/**
 * Set book first, then call bindData. Calling it earlier throws
 * UninitializedPropertyAccessException.
 */
class BookChannelFreeItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding: BookChannelFreeItemBinding by lazy {
        // The layout is inflated on first access and attached as this view's child.
        BookChannelFreeItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var listener: BookClickListener? = null

    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    lateinit var recommend: StoreRecommend

    lateinit var sensorData: ItemSensorData

    lateinit var book: Book

    fun bindData() {
        // Glide shows the placeholder while loading and the error drawable when the cover is null
        // or fails.
        Glide.with(binding.bookCover)
            .load(book.cover?.vert)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.bookCover)
        binding.bookName.text = book.name
        // isNotBlank hides a whitespace-only tag too.
        binding.bookTag.visibility = if (book.bookTag.isNotBlank()) VISIBLE else GONE
        binding.bookTag.text = book.bookTag
        binding.bookTotalPv.text = book.totalPv
        // Hidden only when totalPv is exactly the string "0".
        binding.bookTotalPv.visibility = if (book.totalPv != "0") VISIBLE else GONE

        setOnClickListener {
        }
    }

    companion object {

        const val PLACEHOLDER_CODE: Int = 0
    }
}
