/*
 * Holds login state as Rx subjects: Facebook login results, and those pushed by the subscriber
 * classes, go to loginResults, errors to loginErrors, email status to emailLoginStatus, and the
 * user history list to historyUsers. Subscriptions share one CompositeDisposable cleared in
 * onCleared.
 */
package com.fentalix.app.ui.login

import androidx.lifecycle.ViewModel
import a3.toApiError
import group.deny.fentalix.injection.RepositoryProvider
import resource.Resource
import resource.ResourceStatus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.ApiError
import app.model.User

class SocialLoginViewModel : ViewModel() {

    private val repository by lazy { RepositoryProvider.provideAuthRepository() }
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject drops results emitted before a subscriber attaches, unlike the
     * BehaviorSubjects below.
     */
    val loginResults = PublishSubject.create<Resource<Pair<Boolean, String>>>()
    val historyUsers = BehaviorSubject.create<List<User>>()
    val loginErrors = PublishSubject.create<ApiError>()
    val emailLoginStatus = BehaviorSubject.create<Boolean>()
    /**
     * Subscribes at construction, and each emitted list becomes historyUsers' latest value,
     * replayed to later subscribers.
     */
    init {
        disposables.add(
            RepositoryProvider.provideUserRepository()
                .listUserHistory()
                .doOnNext { historyUsers.onNext(it) }
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun doFacebookLogin(token: String) {
        disposables.add(
            repository
                .doFacebookLogin(token)
                .map {
                    Resource(ResourceStatus.Success, Pair(it, "facebook"))
                }
                .onErrorReturn {
                    Resource.error(it.toApiError(), null)
                }
                .doOnSuccess { loginResults.onNext(it) }
                .subscribe()
        )
    }

}
