/*
 * Gates the endless listener's page requests: onLoadMore calls fetchMoreData only while more data
 * remains and no fetch is running, and setHasMoreData(true) clears the running flag and resets
 * paging.
 */
package com.fentalix.app.ui.home.model_helpers

import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreRecyclerViewScrollListener(
    layoutManager: RecyclerView.LayoutManager
) : EndlessRecyclerViewScrollListener(layoutManager), OnLoadMoreListener{

    private var loadingMore = false
    private var hasMoreData = true

    override fun onLoadMore(page: Int) {
        if (hasMoreData && !loadingMore) {
            fetchMoreData()
        }
    }

    override fun hasMoreToLoad(): Boolean {
        return hasMoreData
    }

    fun setHasMoreData(hasMore: Boolean) {
        hasMoreData = hasMore
        if (hasMore) {
            loadingMore = false
            resetState()
        }
    }

    fun setIsLoadMore(isMore: Boolean) {
        loadingMore = isMore
        // Copying the flag into the base class keeps its threshold check blocked while a fetch
        // runs.
        loading = isMore
    }
}
