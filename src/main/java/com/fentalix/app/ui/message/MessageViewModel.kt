/*
 * Loads the message list for one type as soon as the view model is built and publishes results
 * through Rx subjects. deleteMessages and readById send batch requests whose outcomes feed the
 * same subjects. Every subscription goes into disposables, which onCleared clears, so no callback
 * runs after the view model is cleared. Success and error handling runs through
 * NotificationStateHandler, with its second argument choosing the case.
 */
package com.fentalix.app.ui.message

import app.resource.ComponentResource
import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.PropertyChangeObserver
import app.resource.ErrorResource
import a3.MessageMapper
import com.elritix.data.ActivityDataSource
import com.elritix.data.UserDataRepository
import com.elritix.data.network.request.DLBatchMessageModel
import resource.LoadingState
import app.model.Message2
import app.network.ApiService
import com.elritix.common.network.model.MessageModel

class MessageViewModel(val repository: ActivityDataSource, val type: Int) : ViewModel() {
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * BehaviorSubjects replay their latest value to new subscribers, while the PublishSubjects
     * below deliver only values emitted after subscription.
     */
    val loadingSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val listSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()
    val resultSubject = io.reactivex.subjects.BehaviorSubject.create<Message2>()
    val removedIdsSubject = io.reactivex.subjects.BehaviorSubject.create<IntArray>()
    val firstPageSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    val refreshSubject = io.reactivex.subjects.PublishSubject.create<Any>()
    var unReadCount: Int by PropertyChangeObserver(this)

    init {
        // LoadingState.instance starts as soon as the ViewModel is built, with the loading state shown.
        loadMessages(true)
    }

    public override fun onCleared() {
        disposables.clear()
    }

    fun deleteMessages(topicIds: IntArray) {
        val remote = repository.dataStore.remote
        val request = (remote.api as ApiService).batchDeleteSiteMessages(DLBatchMessageModel(topicIds))
        val errorHandler = androidx.room.util.SharedHelpers.resolvedErrorResume(request)
        @Suppress("UNCHECKED_CAST")
        val checked = request.onErrorResumeNext { e: Throwable -> errorHandler(e) as io.reactivex.Single<MessageModel> }
        val mapped = checked.map(MessageMapper::toApiError)
        // Only a successful delete pushes topicIds to removedIdsSubject.
        val disposable = mapped.subscribe({ _ -> removedIdsSubject.onNext(topicIds) }, { e -> NotificationStateHandler(this, 2).invoke(e) })
        disposables.add(disposable)
    }

    /** Marks the messages read; the first id's row is refreshed and the unread count drops by one. */
    fun readById(ids: IntArray) {
        val request = UserDataRepository(repository.dataStore).batchReadDLMessageList(ids)
        // The success callback reads ids[0], so callers must pass at least one id.
        disposables.add(request.subscribe({ _ -> firstPageSubject.onNext(ids[0]); unReadCount -= 1 }, { e -> NotificationStateHandler(this, 2).invoke(e) }))
    }

    fun loadMessages(showLoading: Boolean) {
        if (showLoading) {
            // With showLoading false, no LoadingState.instance state is emitted and the current list stays
            // visible until results arrive.
            loadingSubject.onNext(ComponentResource<Any>(LoadingState.instance))
        }
        // Always requests page 0 of the given type.
        val request = UserDataRepository(repository.dataStore).dlMessageList(type, 0)
        val mapped = request.map { NotificationStateHandler(this, 0).invoke(it) as ComponentResource<*> }
        // Errors become an ErrorResource value, so the Single succeeds and case 3 below receives
        // both loaded and failed results.
        val recovered = mapped.onErrorReturn { ComponentResource<Any>(ErrorResource(androidx.room.util.SharedHelpers.errorCode(it, it), androidx.room.util.SharedHelpers.errorDescription("desc", it))) }
        val disposable = recovered.doOnSuccess { NotificationStateHandler(this, 3).invoke(it) }.subscribe()
        disposables.add(disposable)
    }
}
