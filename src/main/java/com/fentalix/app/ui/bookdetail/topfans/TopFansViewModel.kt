/*
 * Loads the reward ranking for one book as soon as the view model is built and publishes the
 * outcome as a Resource on a BehaviorSubject, so a screen that subscribes late still receives the
 * latest state. The nested factory supplies the book id and the repository from
 * RepositoryProvider. The request's subscription lives in disposables until onCleared clears it.
 */
package com.fentalix.app.ui.bookdetail.topfans

import androidx.core.os.RequestErrorHelpers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BookDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import resource.Resource
import resource.ResourceStatus
import app.model.BookReward
import pc.BookRepository

class TopFansViewModel(private val bookId: Int, bookRepository: BookDataRepository) : ViewModel() {
    private val repository: BookRepository = bookRepository
    /**
     * Holds the ranking subscription; clearing it in onCleared stops a pending request from
     * pushing into the subject.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Starts with no value, so subscribers see nothing until the request succeeds or fails.
     */
    val bookRewardSubject =
        io.reactivex.subjects.BehaviorSubject.create<Resource<List<BookReward>>>()

    init {
        requestBookRewardList()
    }

    override fun onCleared() {
        disposables.clear()
    }

    private fun requestBookRewardList() {
        val subscription = repository.getBookRewardRanking(bookId)
            .doOnSuccess {
                // A ranking with zero entries is reported as Empty with null data rather than as
                // Success with an empty list.
                if (it.list.isEmpty()) {
                    bookRewardSubject.onNext(Resource(ResourceStatus.Empty, null))
                } else {
                    bookRewardSubject.onNext(Resource(ResourceStatus.Success, it.list))
                }

            }
            .doOnError {
                // Resolve the error code and description from the throwable
                val code = RequestErrorHelpers.requireErrorCode(it, "it", it)
                val desc = RequestErrorHelpers.errorDescription(it, "desc")
                // Errors carry no data; only the resolved code and description reach subscribers.
                bookRewardSubject.onNext(Resource(ResourceStatus.Error(code, desc), null))
            }
            .subscribe()
        disposables.add(subscription)
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts TopFansViewModel or a supertype of it; any other class falls through to the
            // exception.
            if (modelClass.isAssignableFrom(TopFansViewModel::class.java)) {
                return TopFansViewModel(
                    bookId,
                    RepositoryProvider.provideBookRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
