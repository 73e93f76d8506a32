/*
 * Fetches one book's chapter subscribe records for a caller-supplied page value and publishes each
 * request's progress through a BehaviorSubject. The first page is requested at construction.
 * Unlike the batch log view model, no offset is kept here, so the fragment passes the offset, its
 * row count, on each call.
 */
package com.fentalix.app.ui.subscribe.chaptersub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.CategoryDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.model.CostDetail
import repository.PaymentRepository
import resource.Resource
import resource.ResourceStatus

class ChapterSubscribeViewModel(
    private val bookId: Int,
    categoryRepository: CategoryDataRepository
) : ViewModel() {

    class Factory(
        private val bookId: Int
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ChapterSubscribeViewModel::class.java)) {
                return ChapterSubscribeViewModel(
                    bookId,
                    RepositoryProvider.provideCategoryRepository()
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
    private val repository: PaymentRepository = categoryRepository
    private val disposables = CompositeDisposable()
    val resultSubject = BehaviorSubject.create<Resource<List<CostDetail>>>()

    init {
        requestChapterSubscribeData(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * page is passed straight to fetchChapterSubscribes. Each call emits Loading first, then
     * exactly one Success or page error.
     */
    fun requestChapterSubscribeData(page: Int) {
        resultSubject.onNext(Resource(ResourceStatus.Loading, null))
        val disposable = repository
            .fetchChapterSubscribes(bookId,page)
            .map { Resource(ResourceStatus.Success, it) }
            .onErrorReturn {
                Resource.pageError(it)
            }
            .doOnSuccess { resource: Resource<List<CostDetail>> ->
                resultSubject.onNext(resource)
            }
            .subscribe()
        disposables.add(disposable)
    }
}
