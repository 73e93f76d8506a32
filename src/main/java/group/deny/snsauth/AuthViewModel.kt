/*
 * Holds the latest login event; observeAuth sets it with setValue, so it needs the main thread.
 */
package group.deny.snsauth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AuthViewModel : ViewModel() {

    val authLiveData = MutableLiveData<EmailEvent>()

    fun observeAuth(authCallback: EmailEvent) {
        authLiveData.value = authCallback
    }
}
