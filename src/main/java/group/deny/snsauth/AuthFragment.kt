/*
 * Runs Google, Facebook and LINE sign-in from a fragment and turns each outcome into a
 * SuccessEvent, CancelEvent or ErrorEvent passed to this fragment's AuthViewModel. Google sign-in
 * goes through GoogleLoginManager, which is created in onCreate with this fragment as its listener
 * and calls startAuthOrDeliver either to launch its intent or to hand over a finished event.
 * Results come back through onActivityResult, sorted by request code. A code that is neither
 * REQUEST_GOOGLE nor REQUEST_LINE goes to the Facebook CallbackManager, but only once the Facebook
 * SDK is initialized.
 */
package group.deny.snsauth

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi

/**
 * Headless fragment that AuthManager adds to run the sign-in flows; every result goes to
 * [viewModel] as an [EmailEvent]. Twitter has no SDK here: its sign-in is a plain stand-in that answers cancelled.
 */
class AuthFragment : Fragment(), AuthResultListener {

    /**
     * Read from the arguments on every access, so it is null unless newInstance (or an equal
     * Bundle) supplied it; it is passed unchanged to GoogleLoginManager.
     */
    val googleClientId: String? get() = arguments?.getString(GOOGLE_CLIENT_ID)
    val lineChannelId: String? get() = arguments?.getString(LINE_CHANNEL_ID)
    /**
     * Scoped to this fragment by viewModels(), so every event of the fragment's flows reaches the
     * same instance.
     */
    val viewModel: AuthViewModel by viewModels()
    lateinit var googleLoginManager: GoogleLoginManager

    /**
     * Built on first use, which happens only in onActivityResult's Facebook branch; building it
     * registers the LoginManager callback, which maps a success to the access token under "token",
     * a cancel to code 0 and any error to code 1001.
     */
    private val callbackManager by lazy {
        CallbackManager.Factory.create().also {
            LoginManager.getInstance().registerCallback(it, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    viewModel.observeAuth(SuccessEvent(mapOf("token" to result.accessToken.token), AuthType.AUTH_TYPE_FACEBOOK))
                }

                override fun onCancel() {
                    viewModel.observeAuth(CancelEvent(0, AuthType.AUTH_TYPE_FACEBOOK))
                }

                override fun onError(error: FacebookException) {
                    viewModel.observeAuth(ErrorEvent(1001, AuthType.AUTH_TYPE_FACEBOOK))
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // googleLoginManager is lateinit, so touching it before onCreate throws; the manager also
        // joins this fragment's lifecycle as an observer.
        googleLoginManager = GoogleLoginManager(requireContext(), googleClientId).also {
            it.listener = this
            lifecycle.addObserver(it)
        }
    }

    /**
     * Both arguments may be non-null: the intent is then launched first and the event is delivered
     * right after it.
     */
    override fun startAuthOrDeliver(intent: Intent?, event: EmailEvent?) {
        if (intent != null) startActivityForResult(intent, REQUEST_GOOGLE)
        if (event != null) viewModel.observeAuth(event)
    }

    /**
     * Starts no flow and answers at once with a Twitter cancel of code 0.
     */
    fun authorizeTwitter() {
        viewModel.observeAuth(CancelEvent(0, AuthType.AUTH_TYPE_TWITTER))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_GOOGLE -> try {
                // getResult throws ApiException when sign-in fails, so the catch turns the failure
                // into an event; idToken and serverAuthCode may each be null.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                viewModel.observeAuth(
                    SuccessEvent(mapOf("idToken" to account.idToken, "serverAuthCode" to account.serverAuthCode), AuthType.AUTH_TYPE_GOOGLE)
                )
            } catch (e: ApiException) {
                // 12501 is the user backing out of the account picker.
                viewModel.observeAuth(
                    if (e.statusCode == 12501) CancelEvent(e.statusCode, AuthType.AUTH_TYPE_GOOGLE) else ErrorEvent(e.statusCode, AuthType.AUTH_TYPE_GOOGLE)
                )
            }
            REQUEST_LINE -> {
                val result = LineLoginApi.getLoginResultFromIntent(data)
                // A success carries the LINE access token under "token", or null without a
                // credential; a cancel or an error carries errorData's HTTP response code.
                viewModel.observeAuth(
                    if (result.isSuccess) SuccessEvent(mapOf("token" to result.lineCredential?.accessToken?.tokenString), AuthType.AUTH_TYPE_LINE)
                    else if (result.responseCode == LineApiResponseCode.CANCEL) CancelEvent(result.errorData.httpResponseCode, AuthType.AUTH_TYPE_LINE)
                    else ErrorEvent(result.errorData.httpResponseCode, AuthType.AUTH_TYPE_LINE)
                )
            }
            else -> if (FacebookSdk.isInitialized()) callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val GOOGLE_CLIENT_ID = "google_client_id"
        private const val LINE_CHANNEL_ID = "line_channel_id"
        /**
         * These codes separate this fragment's own results from Facebook's in onActivityResult.
         */
        const val REQUEST_GOOGLE = 2021
        const val REQUEST_LINE = 2022

        @JvmStatic
        fun newInstance(googleClientId: String?, lineChannelId: String?): AuthFragment = AuthFragment().apply {
            // Keeping the ids in the arguments lets a fragment that the system recreates still
            // read them.
            arguments = Bundle().apply {
                putString(GOOGLE_CLIENT_ID, googleClientId)
                putString(LINE_CHANNEL_ID, lineChannelId)
            }
        }
    }
}
