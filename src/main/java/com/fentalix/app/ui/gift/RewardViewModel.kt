package com.fentalix.app.ui.gift

import androidx.lifecycle.ViewModel
import app.model.MonTicket
import app.model.User
import app.network.ApiService
import com.elritix.common.network.model.MessageModel
import com.elritix.data.ActivityDataSource
import com.elritix.data.ReaderRepository
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceStatus

/**
 * The gift pages of a book and the dialog that holds them share this view model
 * (BookDetailViewModelFactory kind 8): the reader's balance, and the result of each gift sent.
 */
class RewardViewModel(
    private val bookId: Int,
    userRepository: ActivityDataSource,
    private val bookRepository: ReaderRepository,
) : ViewModel() {
    private val disposables = CompositeDisposable()

    /** The signed-in user; the pages compare the coins with a gift's price. */
    val userInfo: Flowable<User> = userRepository.observeUser()

    /** A sent gift for the page: its id and name, or the error. */
    val rewardState = PublishSubject.create<Resource<Pair<Int, String>>>()

    /** The same result for the dialog, which passes the name on and closes. */
    val sendGiftResult = PublishSubject.create<Resource<Pair<Int, String>>>()

    /** Sends the gift to the book (v1/book.reward2). */
    fun commitReward(prizeId: Int, name: String) {
        val request = (bookRepository.store.remote.api as ApiService).rewardPrizeToBook(bookId, prizeId)
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .subscribe(
                    { publish(Resource(ResourceStatus.Success, prizeId to name)) },
                    { publish(Resource.pageError(it)) }
                )
        )
    }

    private fun publish(result: Resource<Pair<Int, String>>) {
        rewardState.onNext(result)
        sendGiftResult.onNext(result)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /** A gift pack given to the book (v1/book.rewardPrizeToBookByPack): the server's reply, or the error. */
    val rewardPack = PublishSubject.create<Resource<MessageModel>>()

    /** Votes cast for the book (v1/book.vote): how many, or the error. */
    val voteResult = PublishSubject.create<Resource<MonTicket>>()
}
