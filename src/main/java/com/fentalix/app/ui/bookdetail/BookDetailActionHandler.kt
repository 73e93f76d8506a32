/*
 * Turns the results of the book-detail screen's streams into events for BookDetailViewModel3, with
 * one instance per callback and `kind` choosing the reaction. Most kinds push the value into one
 * of the view model's subjects. Successes are wrapped as ComponentResource with
 * SuccessState.instance. Errors are wrapped as ErrorResource, with a code and a description taken
 * from SharedHelpers. Instances are often handed to BookDetailConsumer, whose matching kind casts
 * back to this class. Kinds 4 and 5 start further network work instead of only emitting.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.FunctionAdapter
import app.network.ApiService
import app.model.BookSetEndRecommendList
import mapper.ModelMapper
import app.model.Book
import app.model.Comment
import app.model.NewBook
import app.model.RewardTopThree
import app.model.ShareInfo
import app.model.User
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.SuccessState

/**
 * `kind` is fixed at construction, and the argument passed to invoke must have the type cast for
 * that kind, otherwise a ClassCastException is thrown.
 */
class BookDetailActionHandler(@JvmField val viewModel: BookDetailViewModel3, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Returns Unit for every kind except 4, which returns the mapped Single so the caller can
     * chain or subscribe to it.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> viewModel.commentSubject.onNext(p1 as NewBook)
            1 -> viewModel.followSubject.onNext(p1 as RewardTopThree)
            // The error code and the description are both taken from the same throwable and
            // emitted as a single error state.
            2 -> { val error = p1 as Throwable; viewModel.bookStateSubject.onNext(ComponentResource<Any>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(error, error), androidx.room.util.SharedHelpers.errorDescription("desc", error)))) }
            // The success state is emitted before the same book is forwarded to loadingSubject.
            3 -> { val book = p1 as Book; viewModel.bookStateSubject.onNext(ComponentResource(SuccessState.instance, book)); viewModel.loadingSubject.onNext(book) }
            4 -> {
                val book = p1 as Book
                // The author id is stored on the view model before the request is built.
                viewModel.userId = book.authorId
                // Loads the end-of-book recommendations and forwards them to finishSubject
                val single = (viewModel.navigator.bookRepository.store.network.api as ApiService).endRecommendList(viewModel.bookId, 8)
                // Mapping happens before doOnSuccess, so kind 13 receives the mapped
                // BookSetEndRecommendList rather than the raw response.
                val mapped = single.map(FunctionAdapter(ModelMapper(6), 20))
                // Consumer kind 4 casts its handler to this class, so a success runs a new handler
                // with kind 13 and reaches finishSubject.
                return mapped.doOnSuccess(BookDetailConsumer(4, BookDetailActionHandler(viewModel, 13)))
            }
            5 -> {
                // The whole pair is kept because FollowToggleHandler re-emits it on success and on
                // failure.
                val pair = p1 as Pair<*, *>
                val it = pair.second as Comment
                // Requests the opposite of the current state, e.g. isVoted true sends false.
                val request = viewModel.sessionHolder.setLikeState(it.commentId, !it.isVoted)
                val withSuccess = request.doOnSuccess(BookDetailConsumer(2, FollowToggleHandler(it, viewModel, pair, 0)))
                // Consumer kinds 2 and 3 route to FollowToggleHandler kinds 0 (success) and 1
                // (error), both sharing the same comment and pair.
                val disposable = withSuccess.doOnError(BookDetailConsumer(3, FollowToggleHandler(it, viewModel, pair, 1))).subscribe()
                // The view model holds the subscription in its disposables collection.
                viewModel.disposables.add(disposable)
            }
            6 -> viewModel.chapterStateSubject.onNext(ComponentResource(SuccessState.instance, p1 as List<*>))
            7 -> { val error = p1 as Throwable; viewModel.chapterStateSubject.onNext(ComponentResource<Any>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(error, error), androidx.room.util.SharedHelpers.errorDescription("desc", error)))) }
            8 -> viewModel.errorSubject.onNext(p1 as List<Int>)
            // Only errors whose code is -3 emit false to toastSubject; other errors are ignored.
            9 -> if (androidx.room.util.SharedHelpers.errorCode(p1 as Throwable, p1) == -3) viewModel.toastSubject.onNext(false)
            10 -> viewModel.vipStateSubject.onNext(ComponentResource(SuccessState.instance, p1 as ShareInfo))
            11 -> { val error = p1 as Throwable; viewModel.vipStateSubject.onNext(ComponentResource<Any>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(error, error), androidx.room.util.SharedHelpers.errorDescription("desc", error)))) }
            // An already-built resource is forwarded unchanged; any kind of 16 or more, or below
            // 0, emits whether the list is non-empty.
            12 -> viewModel.readStateSubject.onNext(p1 as ComponentResource<*>)
            13 -> viewModel.finishSubject.onNext(p1 as BookSetEndRecommendList)
            14 -> viewModel.rewardSubject.onNext(p1 as User)
            15 -> viewModel.javaClass
            else -> viewModel.rewardEventSubject.onNext((p1 as List<*>).isNotEmpty())
        }
        return Unit
    }
}
