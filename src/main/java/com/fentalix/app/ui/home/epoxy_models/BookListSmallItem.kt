/*
 * A larger book cell that shows what the lite cell shows, plus a description and a score. It uses
 * the same order of calls: assign book, then call bindData. Hidden parts use GONE, so an empty
 * tag, a zero score or a count of "0" takes no space.
 */
package com.fentalix.app.ui.home.epoxy_models

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.epoxy.models.ItemClickListener
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.fentalix.app.R
import app.binding.StoreBookItemBinding2
import app.model.Book
import app.model.StoreRecommend
import app.quasalix.ItemSensorData

class BookListSmallItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        // The first read inflates the layout, adds it as a child and binds it, so the cell stays
        // empty until bindData runs.
        LayoutInflater.from(context).inflate(R.layout.store_item_book_list_small, this, false).also(::addView).let(StoreBookItemBinding2::bind)
    }

    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    lateinit var recommend: StoreRecommend

    var listener: Function4<Any?, Any?, Any?, Any?, Any?>? = null

    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    var fullVisibleChangeListener: Function2<Any?, Any?, Any?>? = null

    fun bindData() {
        Glide.with(binding.bookCover)
            .load(book.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade()).into(
                binding.bookCover
            )
        binding.bookName.text = book.name
        binding.bookDesc.text = book.intro
        binding.categoryName.text = book.subclassName
        binding.bookTag.text = book.bookTag
        // A score of 0 or less hides the view, but the text is still set on the next line.
        binding.bookScore.isVisible = book.score > 0
        // "%.1f" keeps one decimal, so 8 shows as "8.0". It uses the default locale, so some
        // devices show a comma as the decimal separator.
        binding.bookScore.text = String.format("%.1f", book.score)
        binding.bookTag.isVisible = book.bookTag.isNotEmpty()
        binding.totalPv.text = book.totalPv
        binding.totalPv.isVisible = book.totalPv != "0"
        // Kind 2 sets this cell apart for the shared ItemClickListener.
        this.setOnClickListener(ItemClickListener(this, 2))

    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
