/*
 * Keeps a book's detail, chapter catalogue, cached chapter ids and current user in subjects that
 * screens observe, filling them from the user and book repositories. Construction first makes sure
 * the repository provider is initialized, then starts the user and cached-id streams, then loads
 * the book. Each book result triggers a catalogue load, and catalogue failures are pushed to
 * errorSubject as error resources. Every subscription goes into one CompositeDisposable, which is
 * cleared when the view model is cleared.
 */
package com.fentalix.app.ui.bookdetail.index

import androidx.core.os.RequestErrorHelpers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ConsumerAdapter
import app.framework.common.ui.reader_group.ConsumerWithCode
import app.framework.common.ui.reader_group.ConsumerWithFlag
import app.framework.common.ui.reader_group.ConsumerWithScore
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.e_2
import io.reactivex.subjects.PublishSubject
import app.model.Book
import app.model.Chapter
import app.model.SubscribeIds
import model.UserInfo
import repository.BookRepository
import repository.UserRepository
import resource.Resource
import resource.ResourceStatus

class CatalogViewModel(
    val bookId: Int,
    userRepository: UserDataRepository,
    bookRepository: BookDataRepository
) : ViewModel() {

    /**
     * The constructor takes the data-layer classes but stores them under the repository interface
     * types.
     */
    val userRepository: UserRepository = userRepository
    val bookRepository: BookRepository = bookRepository

    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * BehaviorSubject replays its latest value, so observers that subscribe after a load still
     * receive the current book.
     */
    val bookSubject = io.reactivex.subjects.BehaviorSubject.create<Book>()
    val catalogSubject = io.reactivex.subjects.BehaviorSubject.create<List<Chapter>>()
    val cachedChapterIdsSubject = io.reactivex.subjects.BehaviorSubject.create<Set<String>>()
    val subscriptionIdsSubject = io.reactivex.subjects.BehaviorSubject.create<SubscribeIds>()
    val userSubject = io.reactivex.subjects.BehaviorSubject.create<UserInfo>()
    /**
     * PublishSubject does not replay, so an error reaches only the observers subscribed when it is
     * emitted.
     */
    val errorSubject = PublishSubject.create<Resource<Boolean>>()

    init {
        // Runs before any repository stream is subscribed.
        RepositoryProvider.ensureInitialized()

        disposables.add(
            e_2(
                e_2(
                    userRepository.rxUser(),
                    ConsumerWithFlag(16) { userSubject.onNext(it) },
                    Functions.d,
                    Functions.c
                ),
                ConsumerWithCode(12) { },
                Functions.d,
                Functions.c
            ).g()
        )

        observerBook(false)

        disposables.add(
            e_2(
                bookRepository.getCachedChapterIds(bookId),
                ConsumerWithScore(12) { cachedChapterIdsSubject.onNext(it) },
                Functions.d,
                Functions.c
            )
                .f(emptySet())
                .g()
        )
    }

    override fun onCleared() {
        // clear disposes every held subscription but leaves the composite usable, unlike dispose.
        disposables.clear()
    }

    fun observerBook(refresh: Boolean) {
        disposables.add(
            bookRepository.getBookDetail(bookId, refresh).doOnSuccess { book ->
                    bookSubject.onNext(book)

                    // Reload the catalogue when the counts differ or the caller forced a refresh.
                    // For example, 120 chapters against 118 cached gives true, while 120 against
                    // 120 with refresh false gives false.
                    val refreshCatalog =
                        book.chapterCount != book.cachedChapterCount || refresh

                    // The nested subscription joins the same composite, so each observerBook call
                    // adds entries that are only released in onCleared.
                    disposables.add(
                        bookRepository.getChapterSubscriptionState(
                                    bookId,
                                    refreshCatalog
                                ).doOnSuccess {
                                    catalogSubject.onNext(it)
                                }.doOnError {
                                // The throwable becomes a Resource with Error status and null
                                // data.
                                errorSubject.onNext(
                                    Resource(
                                        ResourceStatus.Error(
                                            RequestErrorHelpers.requireErrorCode(it, "it", it), RequestErrorHelpers.errorDescription(it, "desc")
                                        ),
                                        null
                                    )
                                )
                            }.subscribe()
                    )
                }.subscribe()
        )
    }

    class CatalogViewModelFactory(val bookId: Int) : ViewModelProvider.Factory {
        /**
         * Any requested class assignable from CatalogViewModel gets a new instance for this
         * bookId. Any other class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
            modelClass.isAssignableFrom(CatalogViewModel::class.java) -> CatalogViewModel(
                bookId,
                userRepository = RepositoryProvider.provideUserRepository(),
                bookRepository = RepositoryProvider.provideBookRepository()
            ) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
