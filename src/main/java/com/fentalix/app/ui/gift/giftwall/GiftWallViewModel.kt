/*
 * Loads the gift reward history for one book and publishes it through two RxJava BehaviorSubjects,
 * one for the page state and one for the list itself. Constructing the view model at once requests
 * the first batch with loadRewardList(0). Each request's subscription goes into a
 * CompositeDisposable that onCleared disposes. The nested factory builds the view model from a
 * book id and the repository given by ServiceLocator.
 */
package com.fentalix.app.ui.gift.giftwall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.payment.log.PageState
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.model.BookReward
import com.elritix.data.ReaderRepository
import app.provider3.ServiceLocator

class GiftWallViewModel(
    val bookId: Int,
    repository: ReaderRepository,
) : ViewModel() {
    // The gift history is the book repository's, over the same store.
    val repository = BookDataRepository(repository.store)
    val disposables = CompositeDisposable()
    /**
     * BehaviorSubject replays its latest value, so a screen that subscribes after a load still
     * gets the current state and list.
     */
    val pageState = BehaviorSubject.create<PageState>()
    val rewardList = BehaviorSubject.create<List<BookReward>>()

    init {
        loadRewardList(0)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun loadRewardList(page: Int) {
        // The page argument is sent as lastId. The filter sets EMPTY or COMPLETE for each emitted
        // list and passes on only non-empty lists, so an empty result leaves rewardList at its
        // previous value. An error sets ERROR and also leaves the list untouched.
        val disposable = repository.getBookRewardList(bookId = bookId, lastId = page)
            .filter { list ->
                if (list.isEmpty()) {
                    pageState.onNext(PageState.EMPTY)
                } else {
                    pageState.onNext(PageState.COMPLETE)
                }
                list.isNotEmpty()
            }
            .subscribe({
                rewardList.onNext(it)
            }, {
                pageState.onNext(PageState.ERROR)
            })
        disposables.add(disposable)
    }

    class ViewModelFactory(val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class falls through to the exception below.
            if (modelClass.isAssignableFrom(GiftWallViewModel::class.java)) {
                val repository = ServiceLocator.provideSubscriptionRepository()
                return GiftWallViewModel(bookId, repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
