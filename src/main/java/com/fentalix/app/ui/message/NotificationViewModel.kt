package com.fentalix.app.ui.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.UserDataRepository
import a3.toApiError
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates
import model.ApiError
import model.MessagePage
import repository.UserRepository
import resource.Resource
import resource.ResourceStatus

internal class NotificationViewModel internal constructor(
    repository: UserDataRepository,
    internal val messageType: Int
) : ViewModel() {

    private val repository: UserRepository = repository

    private val disposables = CompositeDisposable()

    internal val messageListState = BehaviorSubject.create<Resource<MessagePage>>()
    internal val moreMessageState = BehaviorSubject.create<Resource<MessagePage>>()
    internal val deleteResult = BehaviorSubject.create<ApiError>()
    internal val deletedIds = BehaviorSubject.create<IntArray>()
    internal val readMessageSubject: PublishSubject<Int> = PublishSubject.create()
    internal val messageIdSubject: PublishSubject<Int> = PublishSubject.create()

    // Every change of the unread count is forwarded to messageIdSubject
    internal var unReadCount: Int by Delegates.observable(0) { _, _, newValue ->
        messageIdSubject.onNext(newValue)
    }

    init {
        requestMessageList(true)
    }

    override fun onCleared() {
        disposables.clear()
    }

    internal fun batchReadMessage(ids: IntArray) {
        val disposable = repository.markMessagesRead(ids)
            .doOnSuccess {
                readMessageSubject.onNext(ids[0])
                unReadCount -= 1
            }
            .subscribe()
        disposables.add(disposable)
    }

    internal fun requestMessageList(showLoadingView: Boolean) {
        if (showLoadingView) {
            messageListState.onNext(Resource(ResourceStatus.Loading, null))
        }
        val disposable = repository.getMessageList(messageType, 0)
            .map { messagePage ->
                val item = messagePage.messages.find { it.type == messageType }
                unReadCount = item?.unReadCount ?: 0
                Resource(ResourceStatus.Success, messagePage)
            }
            .onErrorReturn { throwable: Throwable ->
                Resource<MessagePage>(
                    ResourceStatus.Error(throwable.toApiError().code, throwable.toApiError().desc),
                    null
                )
            }
            .doOnSuccess { messageListState.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    class NotificationViewModelFactory constructor(
        private val messageType: Int
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ): T {
            if (modelClass.isAssignableFrom(NotificationViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return NotificationViewModel(
                    RepositoryProvider.provideUserRepository(),
                    messageType
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
