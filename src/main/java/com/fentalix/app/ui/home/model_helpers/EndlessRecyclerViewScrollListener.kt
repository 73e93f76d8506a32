/*
 * Triggers paging in a RecyclerView: on every scroll and whenever scrolling settles, scrollState
 * compares the last visible position plus a threshold with the item count and calls onLoadMore
 * with the next page number. The loading flag blocks further requests until the item count changes
 * during a scroll or the scroll goes idle. resetState returns the listener to the starting page
 * and re-arms the flag.
 */
package com.fentalix.app.ui.home.model_helpers

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {
    /**
     * Lookahead in items; the init block multiplies it by the span count for staggered grids, so 2
     * spans give 10.
     */
    private var visibleThreshold = 5
    private var currentPage = 0
    private var previousTotalItemCount = 0
    var loading = true
    private var startingPageIndex = 0

    init {
        when (layoutManager) {
            is StaggeredGridLayoutManager -> visibleThreshold *= layoutManager.spanCount
            is GridLayoutManager -> visibleThreshold = 5
            is LinearLayoutManager -> visibleThreshold = 5
        }
    }

    abstract fun onLoadMore(page: Int)

    private val lastVisibleItem: Int get() {
        return when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                // Passing null makes the layout manager allocate an array with one position per
                // span.
                val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> 0
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // When the scroll settles, any pending load ends and the current item count becomes the
        // new baseline.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && loading) {
            loading = false
            previousTotalItemCount = layoutManager.itemCount
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollState()
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if (loading && layoutManager.itemCount != previousTotalItemCount)
            loading = false
        scrollState()
    }

    // Requests the next page once the last visible item comes within the threshold of the end
    private fun scrollState(){
        val totalItemCount = layoutManager.itemCount

        // Example: last visible 95, threshold 5, 100 items gives 100 > 100, which is false, so
        // nothing is requested; at position 96 the check passes and the page is requested.
        if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
            loading = true
            currentPage++
            onLoadMore(currentPage)
        }
    }

    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    /**
     * Returns the largest position across spans, or 0 for an empty array.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }
}
