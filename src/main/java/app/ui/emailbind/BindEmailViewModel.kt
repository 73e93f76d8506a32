/*
 * Holds the email flow's step and runs its account requests, reporting each answer on a subject
 * that BindEmailFragment subscribes to. Callbacks either write to passwordSubject and state
 * directly or go through EmailRequestHandler, whose index picks the target subject. Every
 * subscription is added to disposables, which onCleared clears.
 */
package app.ui.emailbind

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fentalix.app.ui.settings.email.EmailState
import com.elritix.data.ActivityDataSource
import com.elritix.data.UserMigrationRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.Message2
import app.model.User

class BindEmailViewModel(
    val repository: ActivityDataSource,
    private val accountRepository: UserMigrationRepository
) : ViewModel() {

    val disposables = CompositeDisposable()
    /**
     * The BehaviorSubjects replay their latest value to each new subscriber, but errorSubject is a
     * PublishSubject, so an error sent while nothing is subscribed is lost.
     */
    val emailSubject = BehaviorSubject.create<Any>()
    val codeSubject = BehaviorSubject.create<Message2>()
    val errorSubject = PublishSubject.create<Message2>()
    val resendSubject = BehaviorSubject.create<User>()
    val passwordSubject = BehaviorSubject.create<Message2>()
    val state = MutableLiveData<EmailState>()

    /**
     * Runs after the property initializers above, so the subjects, disposables and state already
     * exist when it runs.
     */
    init {
        val onUser = EmailRequestHandler(this, 0)
        repository.observeUser()
            .doOnNext { onUser(it) }
            .subscribe()
            .addTo(disposables)
        // 初始化状态
        state.value = EmailState.INPUT_EMAIL
    }

    fun requestVerifyCode(email: String, type: String) {
        val onCode = EmailRequestHandler(this, 4)
        val onError = EmailRequestHandler(this, 5)
        // Success goes to codeSubject through index 4 and failure to errorSubject through index 5.
        // onErrorComplete drops the error after doOnError has reported it, so the subscribe
        // without arguments never receives it.
        accountRepository
            .sendEmailVerification(email, type)
            .doOnSuccess { onCode(it) }
            .doOnError { onError(it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * The code's step: "bind" and "reset_email" set the address with the code ("reset_email" ends there); the other
     * modes only check the code. Then the new password follows.
     */
    fun emailBindWithCode(email: String, type: String, code: String) {
        val request = if (type == "bind" || type == "reset_email") accountRepository.setEmail(email, code, type)
        else accountRepository.checkEmailCode(email, type, code)
        request.subscribe({
            // For any type other than reset_email, the step moves to SET_PWD whenever the request
            // succeeds, without checking the answer's code. postValue may be called from any
            // thread.
            if (type == "reset_email") passwordSubject.onNext(it) else state.postValue(EmailState.SET_PWD)
        }, { EmailRequestHandler(this, 5).invoke(it) })
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposes every pending request and the user stream.
        disposables.clear()
        super.onCleared()
    }

    /** Sets the account's password with the code mailed to [email]; the answer goes to [passwordSubject]. */
    fun setPwd(email: String, pwd: String, code: String, type: String) {
        accountRepository.setEmailPassword(email, pwd, code, type)
            .subscribe({ passwordSubject.onNext(it) }, { EmailRequestHandler(this, 5).invoke(it) })
            .addTo(disposables)
    }
}
