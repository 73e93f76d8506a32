/*
 * Shows one recommended book as a standalone card view. The caller assigns book and then calls
 * bind, which fills the inflated binding from the book, loads its cover and installs a click
 * listener.
 */
package com.fentalix.app.ui.library

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.BookItemBinding2
import com.bumptech.glide.Glide
import com.fentalix.app.R
import app.model.Book
import app.model.Recommend
import app.quasalix.ItemSensorData
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.util2.Util

class LibraryRecommendItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Inflated on first access and attached to this FrameLayout, so the card's content appears
     * once bind has run.
     */
    private val binding: BookItemBinding2 by lazy {
        BookItemBinding2.inflate(LayoutInflater.from(context), this, true)
    }

    lateinit var book: Book
    lateinit var recommend: Recommend
    lateinit var sensorData: ItemSensorData
    var listener: Function2<Any?, Any?, Any?>? = null
    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null
    var fullVisibleChangeListener: Function3<Any?, Any?, Any?, Any?>? = null

    /**
     * book must be assigned before this call, or reading the lateinit property throws
     * UninitializedPropertyAccessException. Each call replaces the click listener with a new
     * LibraryClickListener built from this view and 3.
     */
    fun bind() {
        binding.apply {
            title.text = book.name
            desc.text = book.intro
            category.text = book.subclassName
            // Glide.with(view) ties the load to the lifecycle that hosts the cover view.
            Glide.with(binding.cover)
                .load(book.cover?.vert ?: "")
                .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.cover)
        }
        setOnClickListener(LibraryClickListener(this, 3))
    }

    companion object {
        const val NO_VALUE = 0
    }
}
