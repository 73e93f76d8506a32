/*
 * Shows a horizontal ViewPager2 of related books, with neighbouring pages peeking in at the sides.
 * setupViewPager sets the pager's inner RecyclerView padding and page transformer, fills the
 * adapter from bookDetailViewPagerInfo and jumps to the page whose id matches bookId. It then
 * reports each newly selected page's id to listener. transformPage and selectPage are static
 * helpers that take the item as self, which lets them read its private offset and binding.
 * bookDetailViewPagerInfo must be set before setupViewPager.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bookdetail.PagerDimensionProvider
import app.bookdetail.TopViewPagerClickListener
import app.binding.BookDetailTopBinding
import app.model.BookDetailViewPagerInfo
import app.search.ProviderFactory
import com.fentalix.app.ui.bookdetail.topfans.BookDetailTopAdapter

class DetailTopViewPagerItem(context: Context) : FrameLayout(context, null, defaultValue) {
    private val binding: BookDetailTopBinding by lazy {
        BookDetailTopBinding.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var bookDetailViewPagerInfo: BookDetailViewPagerInfo

    var listener: Function1<Any?, Any?>? = null
    var listenerSelect: Function1<Any?, Any?>? = null
    /**
     * Both values are resolved lazily on first read, passing selector 0 or 1 to
     * PagerDimensionProvider.
     */
    private val padding: Float by lazy(PagerDimensionProvider(this, Padding))
    private val offset: Float by lazy(PagerDimensionProvider(this, Offset))
    private val pageTransformer = TopViewPagerClickListener(this)

    private val bookDetailRecommendAdapter: BookDetailTopAdapter by lazy { ProviderFactory(3).invoke() as BookDetailTopAdapter }

    fun setupViewPager() {
        binding.pager.apply {
            setPageTransformer(pageTransformer)
            // ViewPager2 keeps a RecyclerView as its first child; padding it on both sides with
            // clipToPadding off lets the adjacent pages draw in that padding instead of being cut
            // off.
            offscreenPageLimit = 1
            (getChildAt(0) as RecyclerView).apply {
                setPadding(padding.toInt(), 0, padding.toInt(), 0)
                clipToPadding = false
            }
        }

        binding.pager.adapter = bookDetailRecommendAdapter
        bookDetailRecommendAdapter.setNewData( bookDetailViewPagerInfo.items)
        bookDetailViewPagerInfo.items?.run {
            // Ids are compared as strings against bookId, and the jump is not animated, so the
            // pager opens already on the current book.
            binding.pager.setCurrentItem(indexOfFirst { it.id.toString() == bookDetailViewPagerInfo.bookId }, false)
        }
        bookDetailRecommendAdapter.setOnItemClickListener(TopViewPagerClickListener(this))
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The book paged to is handed to the listener by its id.
            override fun onPageSelected(position: Int) {
                listener?.invoke(bookDetailViewPagerInfo.items[position].id)
            }
        })
    }

    companion object {
        private const val defaultValue = 0
        private const val Padding = 0
        private const val Offset = 1

        // Pages beside the current one shrink and move towards it.
        @JvmStatic
        fun transformPage(self: DetailTopViewPagerItem, view: View, position: Float) {
            // Scale is 1 at the centre and drops by 0.2 per page of distance, so position 0.5 or
            // -0.5 gives 0.9. Pages more than one to the right are held at 0.8.
            val scaleFactor = when {
                position > 1 -> 0.8f
                position < 0 -> 1 + 0.2f * position
                else -> 1 - 0.2f * position
            }
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            // The translation runs against position, so with an offset of 40 px a page at position
            // 1 moves 40 px left, towards the centre.
            val myOffset = -self.offset * position
            view.translationX = myOffset
        }

        @JvmStatic
        fun selectPage(self: DetailTopViewPagerItem, int: Int) {
            // Skips the call when the page is already current; otherwise the change is animated.
            if (self.binding.pager.currentItem != int) {
                self.binding.pager.setCurrentItem(int, true)
            }

        }
    }
}
