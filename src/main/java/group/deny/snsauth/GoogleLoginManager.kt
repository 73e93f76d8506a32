/*
 * Signs a user in with Google and reports each outcome to an AuthResultListener, either as an
 * Intent with a null event or as a null Intent with an event. As a lifecycle observer, it builds
 * the GoogleSignInClient, the coroutine scope and the Credential Manager request in onCreate.
 * login(true) asks Credential Manager for a Google ID token and falls back to the sign-in Intent
 * when no credential exists. login(false) tries a silent sign-in for an account that was signed in
 * before, and otherwise hands out the same Intent. onDestroy clears the listener.
 */
package group.deny.snsauth

import android.content.Context

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import kotlinx.coroutines.launch

class GoogleLoginManager(
    private val context: Context,
    private val serverClientId: String?
) : DefaultLifecycleObserver {

    lateinit var mGoogleSignInClient: GoogleSignInClient
    var listener: AuthResultListener? = null
    private lateinit var credentialRequest: GetCredentialRequest
    private lateinit var scope: LifecycleCoroutineScope

    override fun onCreate(owner: LifecycleOwner) {
        val options =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("email"))
                .requestServerAuthCode(serverClientId ?: "")
                .requestEmail()
                .build()
        mGoogleSignInClient =
            GoogleSignIn.getClient(context, options)
        scope = owner.lifecycleScope
        credentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(GetSignInWithGoogleOption.Builder(serverClientId ?: "").build())
            .build()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A silentSignIn Task that completes after this finds no listener, and its result is
        // dropped.
        listener = null
    }

    fun login(useOneTap: Boolean) {
        // Before onCreate has run, login returns without delivering any event. The three lateinit
        // fields are all set together in onCreate, so checking this one covers the other two.
        if (::mGoogleSignInClient.isInitialized) {
            if (useOneTap) {

                // Runs in the owner's lifecycleScope, so the coroutine is cancelled when the owner
                // is destroyed, and a pending getCredential result is then never delivered.
                scope.launch {
                    try {
                        val res =
                            CredentialManager.create(context).getCredential(context, credentialRequest)
                        handleCredentialResponse(this@GoogleLoginManager, res)
                    } catch (e: NoCredentialException) {
                        mGoogleSignInClient.signInIntent.also {
                            listener?.startAuthOrDeliver(it, null)
                        }
                    } catch (e: GetCredentialCancellationException) {
                        listener?.startAuthOrDeliver(null, CancelEvent(12501, AuthType.AUTH_TYPE_GOOGLE))
                    } catch (e: GetCredentialException) {
                        listener?.startAuthOrDeliver(null, ErrorEvent(1001, AuthType.AUTH_TYPE_GOOGLE))
                    }
                }
            } else {

                // Only an account already signed in on this device is tried silently; with none,
                // the interactive Intent is handed out at once.
                when (val account = GoogleSignIn.getLastSignedInAccount(context)) {
                    null -> {
                        val signInIntent = mGoogleSignInClient.signInIntent
                        listener?.startAuthOrDeliver(signInIntent, null)
                    }
                    else -> {

                        mGoogleSignInClient.silentSignIn().addOnCompleteListener {
                            // A failed silent sign-in falls back to the interactive Intent, so
                            // login(false) never produces an ErrorEvent or a CancelEvent.
                            if (!it.isSuccessful) {
                                listener?.startAuthOrDeliver(mGoogleSignInClient.signInIntent, null)
                                return@addOnCompleteListener
                            }
                            // it.result is read only after the success check, because getResult
                            // throws on a failed Task.
                            val params = mapOf(
                                "idToken" to it.result.idToken,
                                "serverAuthCode" to it.result.serverAuthCode,
                            )
                            val event = SuccessEvent(params, AuthType.AUTH_TYPE_GOOGLE)
                            listener?.startAuthOrDeliver(null, event)
                        }
                    }
                }

            }
        }
    }

    companion object {
        /**
         * Only a Google ID token credential gives a SuccessEvent, carrying idToken alone and no
         * serverAuthCode. Every other credential, and a token that fails to parse, gives
         * ErrorEvent 1001.
         */
        fun handleCredentialResponse(manager: GoogleLoginManager, response: GetCredentialResponse) {
            val credential = response.credential
            when (credential) {
                // GoogleIdToken uses custom type
                is CustomCredential -> {
                    if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        try {
                            // createFrom reads the token from the credential's data Bundle and
                            // throws GoogleIdTokenParsingException if that data cannot be parsed.
                            val googleIdTokenCredential = GoogleIdTokenCredential
                                .createFrom(credential.data)
                            val event = SuccessEvent(mapOf("idToken" to googleIdTokenCredential.idToken), AuthType.AUTH_TYPE_GOOGLE)
                            manager.listener?.startAuthOrDeliver(null, event)
                        } catch (e: GoogleIdTokenParsingException) {
                            manager.listener?.startAuthOrDeliver(null, ErrorEvent(1001, AuthType.AUTH_TYPE_GOOGLE))
                        }
                    } else {
                        manager.listener?.startAuthOrDeliver(null, ErrorEvent(1001, AuthType.AUTH_TYPE_GOOGLE))
                    }
                }
                else -> {
                    // Catch any unrecognized credential type here.
                    manager.listener?.startAuthOrDeliver(null, ErrorEvent(1001, AuthType.AUTH_TYPE_GOOGLE))
                }
            }
        }
    }
}
