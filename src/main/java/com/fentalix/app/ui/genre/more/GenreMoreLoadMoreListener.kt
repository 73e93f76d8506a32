/*
 * Fetches the next page of the genre list when fetchMoreData is invoked, using the fragment's view
 * model and controller. It marks a load in flight, shows the loading footer and queries the
 * repository with the current page, group id and chosen section and tag ids. The result is pushed
 * onto moreResults, where the fragment clears the flag.
 */
package com.fentalix.app.ui.genre.more

import androidx.recyclerview.widget.RecyclerView

import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

import resource.Resource
import resource.ResourceStatus

class GenreMoreLoadMoreListener(
    private val fragment: GenreMoreFragment,
    layoutManager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    override fun fetchMoreData() {
        setIsLoadMore(true)
        fragment.controller.showLoadMore()
        val model = fragment.viewModel
        // Request the next page with the active filters and publish it to the load-more stream
        val disposable = model.repository.searchBooks(
            model.page,
            model.groupId,
            null,
            null,
            model.selectedSection?.first,
            model.selectedTag?.first
        )
            .map { Resource(ResourceStatus.Success, it) }
            .onErrorReturn { error ->
                Resource(ResourceStatus.Error(0, error.message ?: ""), null)
            }
            .doOnSuccess { model.moreResults.onNext(it) }
            .subscribe()
        // The subscription is held by the view model's disposables, not the fragment's.
        model.disposables.add(disposable)
    }
}
