/*
 * Store list row for one book, showing its cover, name, intro, category, tag, score and page
 * views. bindData reads only book, which must be assigned first, and sets each view's text and
 * visibility. The layout is inflated and attached on the first access to the lazy binding. Clicks
 * on the whole row go to an ItemClickListener built with this view.
 */
package com.fentalix.app.ui.home.epoxy_models

import app.epoxy.models.ItemClickListener
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.StoreBookItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import app.model.Book
import app.model.StoreRecommend
import app.quasalix.ItemSensorData

class BookListItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding: StoreBookItemBinding by lazy {
        StoreBookItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var listener: Function4<Any?, Any?, Any?, Any?, Any?>? = null

    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    var fullVisibleChangeListener: Function2<Any?, Any?, Any?>? = null

    lateinit var recommend: StoreRecommend

    lateinit var sensorData: ItemSensorData

    lateinit var book: Book

    fun bindData() {
        Glide.with(binding.cover)
            .load(book.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.cover)

        binding.name.text = book.name
        binding.desc.text = book.intro
        binding.categoryName.text = book.subclassName
        binding.bookTag.text = book.bookTag
        // The score shows only when it is above zero; 0 or a negative value hides it, although the
        // text is still formatted to one decimal.
        binding.bookScore.visibility = if (book.score > 0) VISIBLE else GONE
        binding.bookScore.text = String.format("%.1f", book.score)
        binding.bookTag.visibility = if (book.bookTag.isNotEmpty()) VISIBLE else GONE
        binding.totalPv.text = book.totalPv
        // Page views are hidden only for the exact text "0".
        binding.totalPv.visibility = if (book.totalPv != "0") VISIBLE else GONE

        setOnClickListener(ItemClickListener(this, 0))
    }

    companion object {

        const val PLACEHOLDER_CODE: Int = 0
    }
}
