/*
 * Holds the disposables and behavior subjects for the book detail screen and sends book content
 * reports. submitReport maps the API response, replaces a failure once through onErrorResumeNext,
 * maps again, and finally turns any remaining error into a value with onErrorReturn. As a result
 * the success callback runs for every outcome and the subscription does not end in an error.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.BookDetailRxFunction
import androidx.lifecycle.ViewModel
import app.network.ApiService
import app.framework.common.ui.reader_group.ReaderResultMapper
import com.elritix.common.network.model.MessageModel
import com.fentalix.app.ResponseFunction
import com.elritix.data.DataMapper
import com.elritix.data.SocialRepository
import app.data.Counter
import io.reactivex.Single
import emailchange.DelegatingCallback

class BookDetailViewModel(
    val repository: SocialRepository
) : ViewModel() {

    val disposables = io.reactivex.disposables.CompositeDisposable()

    val selectedSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()

    val typeSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()


    val subject = io.reactivex.subjects.BehaviorSubject.create<Any>()


    /**
     * Clearing disposes every subscription in disposables, including those added from outside,
     * such as by the block and add actions.
     */
    override fun onCleared() {
        disposables.clear()
    }

    fun submitReport(bookId: Int, type: String) {
        val request: Single<MessageModel> = (repository.store.remote.api as ApiService).reportBookContent(bookId, 0, type)
        val mapped = request.map(ResponseFunction(13, DataMapper(19)))
        val checked = mapped.onErrorResumeNext(DelegatingCallback(Counter(26), 25) as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Nothing>>)
        val result = checked.map(BookDetailRxFunction(20, ReaderResultMapper(19)))
        val recovered = result.onErrorReturn(com.google.firebase.sessions.ErrorResourceFallback(21))
        val disposable = recovered.doOnSuccess(BookDetailRxFunction(21, DetailEventForwarder(this, 1))).subscribe()
        disposables.add(disposable)
    }
}
