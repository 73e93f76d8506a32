/*
 * A FrameLayout that shows one book in a staggered grid. It inflates StoreBookItemBinding3 into
 * itself the first time binding is read. The caller sets item, and sensorData before any long
 * click, then calls bindData. bindData loads the cover with Glide, fills the text fields and
 * installs click and long-click listeners. dispatchLongClick forwards the book, sensorData, the
 * cover view and the item's span index to longClickListener.
 */
package com.fentalix.app.ui.personalized.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.framework.common.ui.reader_group.ItemClickListener
import app.binding.StoreBookItemBinding3
import app.quasalix.ItemSensorData
import app.bookmodel.PersonalizedBookListData
import com.bumptech.glide.Glide
import com.fentalix.app.R
import app.model.PersonalizedBookItem
import app.personalized.BookGridLongClickListener

/**
 * 个性化页的单个图书
 */
class PersonalizedBookGridItem(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * attachToRoot is true, so the inflated layout becomes this view's child on first access.
     */
    private val binding by lazy {
        StoreBookItemBinding3.inflate(
            LayoutInflater.from(context), this, true
        )
    }
    var listener: Function2<Any?, Any?, Any?>? = null
    /**
     * Must be set before bindData, or reading it throws.
     */
    lateinit var item: PersonalizedBookListData
    /**
     * Must be set before dispatchLongClick runs, since that reads it.
     */
    lateinit var sensorData: ItemSensorData
    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    fun bindData() {
        val app = item.book
        // A placeholder shows while loading, and default_cover shows if the load fails.
        Glide.with(binding.cover).load(app.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .into(binding.cover)
        binding.name.setText(app.bookName)
        binding.category.setText(app.bookSubclassName)
        binding.intro.setText(app.bookIntro)
        binding.totalPv.setText(app.totalPv)
        // The view count is shown only above 10000: 9999 hides it and 10001 shows it.
        binding.totalPv.isVisible = app.sourceTotalPv > 10000
        setOnClickListener(ItemClickListener(21, this, app))
        setOnLongClickListener(BookGridLongClickListener(this, app))
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
        @JvmStatic
        fun dispatchLongClick(
            gridItem: PersonalizedBookGridItem,
            item: PersonalizedBookItem,
            v: View
        ) {
            val layoutParams = v.layoutParams
            // Inside a staggered grid the span index is the item's column, for example 1 for the
            // second column. Any other layout params give 0.
            val position: Int = if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.spanIndex
            } else {
                0
            }
            // Does nothing when no long-click listener is set.
            val listener = gridItem.longClickListener
            listener?.invoke(
                item, gridItem.sensorData,
                gridItem.binding.cover,
                position
            )
        }
    }


    var longClickListener: Function4<Any?, Any?, Any?, Any?, Any?>? = null
}
