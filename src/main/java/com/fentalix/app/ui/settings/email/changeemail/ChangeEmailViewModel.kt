/*
 * Holds the state for the change-email screen. On creation it forwards the repository's user-info
 * stream into a BehaviorSubject and starts the screen at the email-input step. sendBindEmailCode
 * requests an email code and sends the result to one subject on success and to another on failure.
 * Each Rx subscription goes into one CompositeDisposable, which is cleared in onCleared, and the
 * nested factory builds the ViewModel with repositories from RepositoryProvider.
 */
package com.fentalix.app.ui.settings.email.changeemail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.settings.email.EmailState
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import a3.resolveError
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.ApiError
import model.UserInfo
import repository.AuthRepository
import repository.UserRepository

class ChangeEmailViewModel(
    userDataRepository: UserDataRepository,
    authDataRepository: AuthDataRepository
) : ViewModel() {
    /**
     * These are the constructor's objects typed as their repository interfaces, and authRepository
     * is what sendBindEmailCode calls.
     */
    val userRepository: UserRepository = userDataRepository
    val authRepository: AuthRepository = authDataRepository

    val disposables = CompositeDisposable()

    /**
     * A BehaviorSubject replays the latest user info, so an observer that subscribes after init
     * still gets the current value.
     */
    val userInfoSubject = BehaviorSubject.create<UserInfo>()
    val sendCodeSubject = BehaviorSubject.create<ApiError>()
    /**
     * A PublishSubject replays nothing, so a failure reaches only observers subscribed at the
     * moment it happens.
     */
    val sendCodeErrorSubject = PublishSubject.create<ApiError>()
    val verifyCodeSubject = BehaviorSubject.create<ApiError>()

    val emailState = MutableLiveData<EmailState>()

    init {
        // The empty subscribe just drives doOnNext, which copies each user-info emission into
        // userInfoSubject.
        disposables.add(userDataRepository.observeUserInfo()
            .doOnNext { userInfoSubject.onNext(it) }
            .subscribe()
        )
        emailState.value = EmailState.INPUT_EMAIL
    }

    /**
     * 绑定邮箱
     */
    fun sendBindEmailCode(email: String, type: String) {
        val disposable = authRepository.sendEmailCode(email, type)
            .doOnSuccess { sendCodeSubject.onNext(it) }
            .doOnError {
                // resolveError maps the throwable, and its code and desc are copied into a new
                // ApiError for observers.
                sendCodeErrorSubject.onNext(
                    ApiError(
                        resolveError(it).code,
                        resolveError(it).desc
                    )
                )
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Disposing here stops the user-info and send-code streams from pushing into the subjects
        // once the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    class ViewModelFactory :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check passes for ChangeEmailViewModel or any supertype, and every other class
            // throws.
            if (modelClass.isAssignableFrom(ChangeEmailViewModel::class.java)) {
                return ChangeEmailViewModel(
                    userDataRepository = RepositoryProvider.provideUserRepository(),
                    authDataRepository = RepositoryProvider.provideAuthRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
