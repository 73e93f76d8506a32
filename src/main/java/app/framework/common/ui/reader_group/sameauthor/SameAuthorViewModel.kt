/*
 * Loads the books by the same author for one book id and page as soon as the view model is built.
 * It wraps the result in a Resource and pushes it into resultSubject for the UI to observe. The
 * subscription lives in disposables, which onCleared disposes, and the nested Factory takes its
 * repository from RepositoryProvider.
 */
package app.framework.common.ui.reader_group.sameauthor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elritix.data.search.SearchDataRepository

import repository.SearchRepository

import group.deny.fentalix.injection.RepositoryProvider

import io.reactivex.disposables.CompositeDisposable

import mapper.ResourceErrorMapper

import resource.Resource
import resource.ResourceStatus

import app.search2.SearchBook

class SameAuthorViewModel(
    repository: SearchDataRepository,
    val bookId: Int,
    val page: Int
) : ViewModel() {

    val repository: SearchRepository = repository
    val disposables = CompositeDisposable()
    /**
     * A BehaviorSubject, so an observer that subscribes after the load has finished still gets the
     * latest result.
     */
    val resultSubject =
        io.reactivex.subjects.BehaviorSubject.create<Resource<List<SearchBook>>>()

    init {
        getOtherBooks()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun getOtherBooks() {
        disposables.add(
            repository.getSameAuthorBooks(bookId, page)
                .map<Resource<List<SearchBook>>> {
                    // An empty list becomes Empty with null data, so observers get data only with
                    // Success.
                    if (it.isEmpty()) Resource(ResourceStatus.Empty, null)
                    else Resource(ResourceStatus.Success, it)
                }
                .onErrorReturn(ResourceErrorMapper(2))
                .doOnSuccess { resultSubject.onNext(it) }
                .subscribe()
        )

    }

    class Factory(val bookId: Int, val page: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(SameAuthorViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }

            return SameAuthorViewModel(
                repository = RepositoryProvider.provideSearchRepository(),
                bookId = bookId,
                page = page
            ) as T
        }
    }
}
