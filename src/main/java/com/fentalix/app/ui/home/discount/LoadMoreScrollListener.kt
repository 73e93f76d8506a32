/*
 * Load-more hook for DiscountFragment: when the base listener calls fetchMoreData, it flags a load
 * in progress, shows the loading footer, fetches the view model's current page for its discount
 * id, and pushes the Result into moreDiscountList for the fragment to handle.
 */
package com.fentalix.app.ui.home.discount

import androidx.recyclerview.widget.RecyclerView
import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import resource.ResourceStatus
import resource.Result

class LoadMoreScrollListener(
    private val fragment: DiscountFragment,
    layoutManager: RecyclerView.LayoutManager
) :
    LoadMoreRecyclerViewScrollListener(layoutManager) {
    override fun fetchMoreData() {
        setIsLoadMore(true)
        fragment.run {
            controller.showLoadMore()
            mViewModel.run {
                val subscribe = repository.getDiscountList(discountId, page)
                    .map { Result(ResourceStatus.Success, it) }
                    .onErrorReturn {
                        // An error becomes a Result with code 0 and the throwable's message, or an
                        // empty string, so the fragment gets it as a normal item.
                        Result(ResourceStatus.Error(0, it.message.orEmpty()), null)
                    }
                    .doOnSuccess {
                        // The next load-more asks for nextPage; a missing nextPage resets it to 0.
                        page = it.data?.nextPage ?: 0
                        moreDiscountList.onNext(it)
                    }
                    .subscribe()
                disposables.add(subscribe)
            }
        }
    }

}
