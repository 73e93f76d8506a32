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
import emailchange.ResponseFunction

/**
 * type is passed to every fetch, so one instance only ever shows one message type.
 */
class MessageViewModel(val repository: MessageStore, val type: Int) : ViewModel() {
    val disposables = io.reactivex.disposables.a_2()
    val loadingSubject = io.reactivex.subjects.c_2<Any>()
    val listSubject = io.reactivex.subjects.c_2<Any>()
    val resultSubject = io.reactivex.subjects.c_2<Message2>()
    val removedIdsSubject = io.reactivex.subjects.c_2<IntArray>()
    val firstPageSubject = io.reactivex.subjects.f_2<Any>()
    val refreshSubject = io.reactivex.subjects.f_2<Any>()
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
        disposables.e()
    }

    fun deleteMessages(topicIds: IntArray) {
        val remote = repository.sources.remote
        val request = (remote.api as ApiService).batchDeleteMessages(DLBatchMessageModel(topicIds))
        val errorHandler = androidx.room.util.e_2.t(request)
        val checked = io.reactivex.internal.operators.single.f_2(request, ResponseFunction(errorHandler, 25), 1)
        val converter = FunctionBridge(DataMapper(15), 18)
        val mapped = io.reactivex.internal.operators.single.f_2(checked, converter, 2)
        val callback = IndexedCallback(18, this, topicIds)
        val disposable = io.reactivex.internal.operators.single.e_2(mapped, MessageConsumer(7, callback), 1).f()
        // The deletion is tracked so that onCleared cancels it.
        disposables.b(disposable)
    }

    fun loadMessages(showLoading: Boolean) {
        if (showLoading) {
            // With showLoading false, no LoadingState.instance state is emitted and the current list stays
            // visible until results arrive.
            loadingSubject.onNext(ComponentResource(LoadingState.instance))
        }
        // Always the first page (0).
        val request = repository.fetchMessages(type, 0)
        val mapped = io.reactivex.internal.operators.single.f_2(request, MessageConsumer(4, MessageCallback(this, 0)), 2)
        val recovered = io.reactivex.internal.operators.single.i(mapped, LibraryCallbackDispatcher(2), null)
        val disposable = io.reactivex.internal.operators.single.e_2(
            recovered,
            MessageConsumer(5, MessageCallback(this, 3)),
            1
        ).f()
        disposables.b(disposable)
    }
}
