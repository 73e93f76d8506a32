package emailchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fentalix.app.ui.settings.email.EmailState
import com.elritix.data.ActivityDataSource
import com.elritix.data.UserMigrationRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.model.Message2
import app.model.User

/**
 * Results reach the fragment only through the subjects. stateLiveData starts at INPUT_EMAIL.
 */
class ChangeEmailViewModel(
    val repository: ActivityDataSource,
    val dataSource : UserMigrationRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    val codeSentSubject    = io.reactivex.subjects.BehaviorSubject.create<User>()
    val resultSubject = PublishSubject.create<Message2>()
    val errorSubject       = io.reactivex.subjects.PublishSubject.create<Message2>()
    val verifySubject   = PublishSubject.create<Message2>()
    val stateLiveData = MutableLiveData<EmailState>()

   init {
       // Every user emission goes to codeSentSubject, which keeps the latest for the screen: it
       // shows the account's current address.
       repository.observeUser()
           .doOnNext { EmailCallback(this, 0).invoke(it) }
           .subscribe()
           .let {
               disposables.add(it)
           }
       stateLiveData.value = EmailState.INPUT_EMAIL
   }
    fun requestVerifyCode(email: String,type: String) {
        // A failure reaches errorSubject through kind 3 first. onErrorComplete then swallows it,
        // so the subscription itself never errors.
        dataSource.sendEmailVerification(email,type)
            .doOnSuccess { EmailCallback(this, 2).invoke(it) }
            .doOnError { EmailCallback(this, 3).invoke(it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .let {
                disposables.add(it)
            }
    }

    override fun onCleared() {
        // Stops the user observation and any pending send.
        disposables.dispose()
    }

    /**
     * Sets the account's address to the new [email] with the [code] mailed there, then fetches the user again so
     * that the screens show the new address; success goes to verifySubject (kind 4), a failure to errorSubject (kind 3).
     */
    fun changeEmail(email: String, code: String) {
        dataSource.setEmail(email, code, "reset_email")
            .flatMap { result -> repository.fetchUser().map { result } }
            .doOnSuccess { EmailCallback(this, 4).invoke(it) }
            .doOnError { EmailCallback(this, 3).invoke(it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .let { disposables.add(it) }
    }
}
