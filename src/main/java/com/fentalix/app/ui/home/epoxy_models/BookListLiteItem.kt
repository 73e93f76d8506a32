/*
 * A book cell for a list that shows a Book's cover, name, category, tag and view count. The caller
 * assigns book and then calls bindData; book is lateinit, so calling bindData before it is set
 * throws. This file never reads sensorData, recommend or the three listener fields, but
 * ItemClickListener receives the whole view.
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
import app.binding.StoreItemBookBinding2
import app.model.Book
import app.model.StoreRecommend
import app.quasalix.ItemSensorData

class BookListLiteItem(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * The layout is inflated with attachToRoot false and then added as a child by hand before it
     * is bound. Nothing appears inside the cell until something first reads binding.
     */
    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.store_item_book_list_lite, this, false).also(::addView).let(StoreItemBookBinding2::bind)
    }

    lateinit var book: Book

    /** Position of the item in its list, handed on by its model. */
    var realPos = 0

    lateinit var sensorData: ItemSensorData

    lateinit var recommend: StoreRecommend

    var listener: Function4<Any?, Any?, Any?, Any?, Any?>? = null

    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    var fullVisibleChangeListener: Function2<Any?, Any?, Any?>? = null

    fun bindData() {
        Glide.with(binding.storeItemBookCover)
            .load(book.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade()).into(
                binding.storeItemBookCover
            )
        binding.storeItemBookName.text = book.name
        binding.storeItemBookCategory.text = book.subclassName
        binding.bookTag.text = book.bookTag
        // isVisible uses GONE, so an empty tag also gives up its space in the layout.
        binding.bookTag.isVisible = book.bookTag.isNotEmpty()

        binding.totalPv.text = book.totalPv
        // Only the exact string "0" hides the count; an empty string still leaves the view shown.
        binding.totalPv.isVisible = book.totalPv != "0"

        // Each bind sets a new ItemClickListener, which replaces the old one. The 1 passed here
        // marks this cell kind, set apart from the 2, 3 and 4 used by the other cells.
        this.setOnClickListener(ItemClickListener(this, 1))

    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
