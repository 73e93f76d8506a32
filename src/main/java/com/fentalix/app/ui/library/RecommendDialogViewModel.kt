/*
 * Holds the data for a list of recommended books: on creation it sends all their ids to the book
 * repository in one batch call, and separately loads the shelf's book ids into bookIdsSubject.
 * addToLibrary adds one book through the same repository that serves the shelf and reports through
 * addedEvents. Every subscription joins one CompositeDisposable, which onCleared disposes, so no
 * stream outlives the ViewModel.
 */
package com.fentalix.app.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BookDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.Book

class RecommendDialogViewModel(
    private val books: List<Book>,
    bookDataRepository: BookDataRepository
) : ViewModel() {

    private val bookRepository = bookDataRepository
    private val disposables = CompositeDisposable()
    private val libraryRepository = RepositoryProvider.provideBannerRepository()
    /**
     * Keeps the latest shelf ids, so a view that subscribes after the load has finished still
     * receives them.
     */
    val bookIdsSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()
    val addedEvents: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // 保存推荐的书籍
        disposables.add(
            Single.create<List<Book>> { emitter -> emitter.onSuccess(books) }
                .filter { it.isNotEmpty() }
                .map { books -> books.map { it.id } }
                .flatMapSingle {
                    // The whole id list goes in one call, so books with ids 4 and 9 become
                    // intArrayOf(4, 9).
                    bookRepository.getBookBatchShelf(it.toIntArray(), true)
                }
                .subscribe()
        )
        // 获取书架中书籍的 id
        disposables.add(
            libraryRepository.getBookshelf()
                .subscribeOn(Schedulers.io())
                .map { array -> array.map { it.bookShelf.bookId } }
                .doOnNext { bookIdsSubject.onNext(it) }
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun addToLibrary(bookId: Int) {
        disposables.add(
            libraryRepository.addToLibrary(bookId)
                .subscribeOn(Schedulers.io())
                .doOnError { throwable ->
                    if (androidx.room.util.SharedHelpers.errorCode(throwable, throwable) == -3) {
                        // Only an error that the helper maps to -3 emits true; a success or any
                        // other error emits nothing.
                        addedEvents.onNext(true)
                    }
                }
                .subscribe()
        )
    }

    class Factory(private val books: List<Book>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(RecommendDialogViewModel::class.java)) {
                val bookRepository = RepositoryProvider.provideBookRepository()
                return RecommendDialogViewModel(books, bookRepository) as T
            }
            // Any requested class that is not assignable from RecommendDialogViewModel is rejected
            // with this exception.
            throw ClassCastException("not ActionTypeSixViewModel class")
        }
    }
}
