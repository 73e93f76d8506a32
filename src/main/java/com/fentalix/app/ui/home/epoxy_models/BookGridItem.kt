/*
 * Custom grid cell for one store book. bindData reads only book, so book must be assigned before
 * it is called. It loads the cover through Glide, sets the name, tag and page-view texts with
 * their visibility, and registers a ClickDispatcher built with this view as the click handler. The
 * binding is lazy and inflates with attachToParent true, so the first bindData also adds the
 * layout as this view's child.
 */
package com.fentalix.app.ui.home.epoxy_models

import app.reader.ClickDispatcher
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.StoreItemBookBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import app.model.Book
import app.model.StoreRecommend
import app.quasalix.ItemSensorData

class BookGridItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding: StoreItemBookBinding by lazy {
        StoreItemBookBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    var fullVisibleChangeListener: Function2<Any?, Any?, Any?>? = null

    var listener: Function4<Any?, Any?, Any?, Any?, Any?>? = null

    lateinit var recommend: StoreRecommend

    lateinit var sensorData: ItemSensorData

    lateinit var book: Book

    fun bindData() {
        Glide.with(binding.storeItemBookCover)
            .load(book.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.storeItemBookCover)
        binding.storeItemBookName.text = book.name
        binding.bookTag.text = book.bookTag
        binding.bookTag.visibility = if (book.bookTag.isNotEmpty()) VISIBLE else GONE
        binding.tvTotalPv.text = book.totalPv
        // Hidden only when the text is exactly "0"; any other value, for example "12", is shown.
        binding.tvTotalPv.visibility = if (book.totalPv != "0") VISIBLE else GONE

        setOnClickListener(ClickDispatcher(this, 27))
    }

    companion object {

        const val PLACEHOLDER_CODE: Int = 0
    }
}
