package com.fentalix.app.ui.message

import app.resource.ComponentResource
import app.dispatch3.IndexedCallback
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.PropertyChangeObserver
import com.fentalix.app.ui.library.LibraryCallbackDispatcher
import com.elritix.data.DataMapper
import com.elritix.data.FunctionBridge
import com.elritix.data.MessageStore
import com.elritix.data.network.request.DLBatchMessageModel
import resource.LoadingState
import app.model.Message2
import app.network.ApiService
import com.fentalix.app.ResponseFunction

/**
 * type is passed to every fetch, so one instance only ever shows one message type.
 */
class MessageViewModel(val repository: MessageStore, val type: Int) : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val loadingSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val listSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val resultSubject = io.reactivex.subjects.BehaviorSubject.create<Message2>()
    val removedIdsSubject = io.reactivex.subjects.BehaviorSubject.create<IntArray>()
    val firstPageSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val refreshSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    /**
     * Writes to unReadCount go through PropertyChangeObserver, so decrements made elsewhere are
     * observed.
     */
    var unReadCount: Int by PropertyChangeObserver(this)

    init {
        // LoadingState.instance starts as soon as the ViewModel is built, with the loading state shown.
        loadMessages(true)
    }

    /**
     * Disposes every subscription added to disposables, so no callback reaches this ViewModel
     * after it is cleared.
     */
    public override fun onCleared() {
        disposables.clear()
    }

    fun deleteMessages(topicIds: IntArray) {
        val remote = repository.sources.remote
        val request = (remote.api as ApiService).batchDeleteMessages(DLBatchMessageModel(topicIds))
        val errorHandler = androidx.room.util.e_2.t(request)
        val checked = request.onErrorResumeNext(ResponseFunction(errorHandler, 25))
        val converter = FunctionBridge(DataMapper(15), 18)
        val mapped = checked.map(converter)
        val callback = IndexedCallback(18, this, topicIds)
        val disposable = mapped.doOnSuccess(MessageConsumer(7, callback)).subscribe()
        // The deletion is tracked so that onCleared cancels it.
        disposables.add(disposable)
    }

    fun loadMessages(showLoading: Boolean) {
        if (showLoading) {
            // With showLoading false, no LoadingState.instance state is emitted and the current list stays
            // visible until results arrive.
            loadingSubject.onNext(ComponentResource(LoadingState.instance))
        }
        // Always the first page (0).
        val request = repository.fetchMessages(type, 0)
        val mapped = request.map(MessageConsumer(4, MessageCallback(this, 0)))
        val recovered = mapped.onErrorReturn(LibraryCallbackDispatcher(2))
        val disposable = recovered.doOnSuccess(MessageConsumer(5, MessageCallback(this, 3))).subscribe()
        disposables.add(disposable)
    }
}
