/*
 * Loads search history, hot search words and a recommended hot-book list from the search
 * repository and publishes each through a BehaviorSubject, so a late observer still gets the
 * latest value. Construction calls refresh, which holds its subscriptions in one
 * CompositeDisposable that is disposed when the ViewModel is cleared. The nested factory builds
 * this ViewModel for ViewModelProvider.
 */
package com.fentalix.app.ui.search.hint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.CoreDataRepository
import com.elritix.data.search.SearchDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.search2.SearchBook
import app.search2.SearchHotBook

class SearchHintViewModel(
    val mRepository: SearchDataRepository,
    recommendRepository: CoreDataRepository
) : ViewModel() {

    val historySubject = BehaviorSubject.create<List<String>>()

    val hotSubject = BehaviorSubject.create<List<String>>()

    val recommendSubject = BehaviorSubject.create<SearchHotBook>()

    private val disposables = CompositeDisposable()

    init {
        // Loading starts at construction, before any observer can subscribe; the subjects replay
        // the latest value to later observers.
        refresh()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun refresh() {
        val disposable1 = mRepository.getSearchHistory(10)
            .toObservable()
            .subscribe({
                historySubject.onNext(it)
            }, {
                // On failure the error is only printed, so the matching subject emits nothing for
                // this refresh.
                it.printStackTrace()
            })
        val disposable2 = mRepository.getHotSearchWords()
            .subscribe({
                hotSubject.onNext(it)
            }, {
                it.printStackTrace()
            })
        val disposable3 = mRepository.searchHotBook()
            .toObservable()
            .subscribe({ books ->
                val origin = books.books
                // Interleaves the first half of the list with the second half.
                val list = arrayListOf<SearchBook>()
                origin.forEachIndexed { index, sameAuthorBook ->
                    if (index % 2 == 0) {
                        list.add(origin[index / 2])
                    } else {
                        // Odd positions take from the second half, which starts at size % 2 + size
                        // / 2; for five books that start is 3, giving the order 0, 3, 1, 4, 2, and
                        // for four books 0, 2, 1, 3. An empty list stays empty.
                        list.add(origin[origin.size % 2 + origin.size / 2 + index / 2])
                    }
                }
                recommendSubject.onNext(
                    SearchHotBook(
                        books.posId,
                        books.title,
                        list
                    )
                )
            }, {
                it.printStackTrace()
            })
        // Each refresh call adds three more subscriptions; all are disposed together in onCleared.
        disposables.add(disposable1)
        disposables.add(disposable2)
        disposables.add(disposable3)
    }

    class ViewModelFactory : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass.isAssignableFrom(SearchHintViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                SearchHintViewModel(
                    RepositoryProvider.provideSearchRepository(),
                    app.provider3.ServiceLocator.provideHistoryStore()
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
