/*
 * Loads one book's batch subscribe detail rows page by page and publishes each request's progress
 * through resultSubject. Every listBatchSubscribeDetail call emits Loading, then one Success or
 * page error, and a success moves the stored offset past the rows just received.
 * getSubscriptionRecord and tryAgain only choose which offset to send, so paging, refresh and
 * retry share one request path and its offset.
 */
package com.fentalix.app.ui.subscribe.batchsubscribeLog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.CategoryDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.model.BatchSubscribeDetail
import repository.PaymentRepository
import resource.Resource
import resource.ResourceStatus

class BatchSubscribeLogViewModel(
    private val bookId: Int,
    private val type: Int,
    categoryRepository: CategoryDataRepository
) : ViewModel() {

    class Factory(
        private val bookId: Int,
        private val type:Int
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(BatchSubscribeLogViewModel::class.java)) {
                return BatchSubscribeLogViewModel(
                    bookId,
type,
                    RepositoryProvider.provideCategoryRepository()
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }

    /**
     * CategoryDataRepository must be a PaymentRepository for this assignment to compile; only
     * fetchBatchSubscribeDetail is called on it.
     */
    private val repository: PaymentRepository = categoryRepository
    private val disposables = CompositeDisposable()
    /**
     * A BehaviorSubject replays its latest Resource, so an observer that subscribes after the init
     * load still gets that load's state.
     */
    val resultSubject = BehaviorSubject.create<Resource<List<BatchSubscribeDetail>>>()

    /** Offset of the next page to request. */
    private var offset = 0

    init {
        listBatchSubscribeDetail(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun listBatchSubscribeDetail(page: Int) {
        resultSubject.onNext(Resource(ResourceStatus.Loading, null))
        // Example: page 0 returning 20 rows sets offset to 20. A failure never reaches that
        // doOnSuccess, so offset stays put and tryAgain resends it.
        val disposable = repository
            .fetchBatchSubscribeDetail(bookId,type,page)
            // The next page starts after the rows loaded so far.
            .doOnSuccess { offset = page + it.size }
            .map { Resource(ResourceStatus.Success, it) }
            .onErrorReturn {
                // The failure becomes a page error Resource that reaches the subject through the
                // same doOnSuccess as data, so the subject never terminates.
                Resource.pageError(it)
            }
            .doOnSuccess { resource: Resource<List<BatchSubscribeDetail>> ->
                resultSubject.onNext(resource)
            }
            .subscribe()
        disposables.add(disposable)
    }

    /** Loads the next page, or the first one again when [loadMore] is false (pull to refresh). */
    fun getSubscriptionRecord(loadMore: Boolean = true) {
        if (!loadMore) offset = 0
        listBatchSubscribeDetail(offset)
    }

    /** Repeats the request that failed. */
    fun tryAgain() {
        listBatchSubscribeDetail(offset)
    }
}
