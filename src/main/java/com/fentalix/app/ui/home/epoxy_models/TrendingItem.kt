/*
 * A FrameLayout card for a trending recommendation that carries its Recommend3, its books, a page
 * index and two callbacks for callers to set. The first read of binding inflates
 * item_trending_home and attaches it, so the layout is added only once binding is touched.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.FrameRootBinding
import com.fentalix.app.R
import app.model.Book
import model.Recommend3

class TrendingItem(context: Context) : FrameLayout(context) {
    lateinit var recommend: Recommend3

    lateinit var books: List<Book>

    var page: Int = 0

    var listener: ((Recommend3, Book) -> Unit)? = null
    var visibleChangeListener: Function3<Book, Int, Boolean, Unit>? = null

    private val binding by lazy {
        FrameRootBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_trending_home, this, false).also {
                addView(it)
            }
        )
    }

    // Takes three quarters of the measured width; children are measured at the exact height.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Integer math rounds down: a measured width of 1080 gives 810.
        val width = measuredWidth * 3 / 4
        val height = measuredHeight
        // Children get the parent's full width spec, not the reduced width, and a height fixed at
        // this view's measured height.
        measureChildren(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        setMeasuredDimension(width, height)
    }

    fun setCurPage(v: Int) {
        page = v
    }
}
