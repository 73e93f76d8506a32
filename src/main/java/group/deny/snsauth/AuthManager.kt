/*
 * Starts a social login for the chosen provider and passes the outcome to caller-supplied
 * callbacks. A headless AuthFragment, found by tag or created on first use, runs the provider
 * flows and owns the AuthViewModel. startLogin launches the provider, then subscribes again to the
 * view model's LiveData, whose SuccessEvent, CancelEvent and ErrorEvent values go to
 * loginCallback, cancelCallback and failureCallback. Configuration errors are posted to the same
 * LiveData, so they reach the callbacks by the same path as provider results. The callbacks are
 * read when an event arrives, not when startLogin runs.
 */
package group.deny.snsauth

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager


import com.facebook.AccessToken
import com.facebook.internal.Utility
import com.fentalix.app.R
import com.facebook.login.LoginManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi

class AuthManager(
    private val host: FragmentManager,
    fragmentBuilder: FragmentBuilder,

    ) {
    /**
     * Read once at construction and used only if the lazy block creates the fragment; a fragment
     * already found by tag keeps its own ids, and startLogin checks the fragment's ids, not these.
     */
    val googleClientId: String? = fragmentBuilder.title
    val lineChannelId: String? = fragmentBuilder.message

    /** Called with (tokens, AuthType), (code, AuthType) and (error code, AuthType). */
    var loginCallback: Function2<Any?, Any?, Any?>? = null
    /**
     * A null callback drops its event silently, because each one is called with ?.invoke.
     */
    var cancelCallback: Function2<Any?, Any?, Any?>? = null
    var failureCallback: Function2<Any?, Any?, Any?>? = null

    // headless fragment attached to the host so that it receives the login results
    private val mAuthFragment: AuthFragment by lazy {
        // Looking up by the class-name tag reuses a fragment already added to this host instead of
        // adding a second one.
        host.findFragmentByTag(AuthFragment::class.java.name) as? AuthFragment
            ?: AuthFragment.newInstance(googleClientId, lineChannelId).also {
                // commitNow attaches the fragment synchronously, so the requireContext and
                // getString calls in startLogin find it attached on the very first call.
                host.beginTransaction().add(it, AuthFragment::class.java.name).commitNow()
            }
    }

    fun getAuthFragment() = mAuthFragment

    fun startLogin(authType: AuthType) {
        val authFragment = getAuthFragment()
        // LiveData replays its latest value to a new observer, and the identity check below skips
        // that replay, so a result left over from an earlier login does not fire the callbacks
        // again.
        val staleEvent = authFragment.viewModel.authLiveData.value
        when (authType) {
            AuthType.AUTH_TYPE_GOOGLE -> {
                var errorCode: Int
                if (authFragment.googleClientId.isNullOrEmpty()) {
                    Toast.makeText(
                        authFragment.requireContext(),
                        "Empty google client Id or No google auth sdk!",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Posted at once, before the observer below is registered; it is a new object
                    // and not staleEvent, so the replay on registration delivers it to
                    // failureCallback.
                    errorCode = 12501
                    authFragment.viewModel.observeAuth(
                        ErrorEvent(
                            errorCode,
                            AuthType.AUTH_TYPE_GOOGLE
                        )
                    )
                } else {
                    // minimum Google Play services version
                    errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                        authFragment.requireContext(),
                        230815045
                    )
                    // Only SUCCESS takes the Credential Manager path; any other status shows the
                    // update dialog.
                    val hasOneTap = (errorCode == ConnectionResult.SUCCESS)

                    if (hasOneTap) {
                        authFragment.googleLoginManager.login(true)
                    } else {
                        // The positive button only opens the Play services store page and starts
                        // no login; the negative button and cancelling both fall back to
                        // login(false).
                        val builder =
                            AlertDialog.Builder(authFragment.requireContext())
                        builder.setTitle(authFragment.getString(R.string.update_dialog_title))
                            .setMessage(authFragment.getString(R.string.update_dialog_message))
                            .setPositiveButton(authFragment.getString(R.string.update_button_positive)) { _, _ ->
                                authFragment.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.google.android.gms")
                                    )
                                )
                            }
                            .setNegativeButton(authFragment.getString(R.string.update_button_negative)) { _, _ ->
                                authFragment.googleLoginManager.login(false)
                            }
                            .setOnCancelListener {
                                authFragment.googleLoginManager.login(false)
                            }
                            .create()
                            .show()
                    }
                }

            }
            AuthType.AUTH_TYPE_LINE -> {
                if (authFragment.lineChannelId.isNullOrEmpty()) {
                    Toast.makeText(
                        authFragment.requireContext(),
                        "Empty Line Channel Id",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Like the Google configuration error, this reaches failureCallback through
                    // the replay once the observer below is registered.
                    val errorCode = 1001
                    authFragment.viewModel.observeAuth(
                        ErrorEvent(
                            errorCode,
                            AuthType.AUTH_TYPE_LINE
                        )
                    )
                } else {
                    val requestCode = 2022 //1~65535

                    // app's info
                    val channelId = authFragment.lineChannelId!!

                    // set required scope
                    val scopes = listOf(
                        // get user's profile
                        Scope.PROFILE,
                        Scope.OPENID_CONNECT
                    )

                    // custom params
                    val lineAuthenticationParams =
                        LineAuthenticationParams.Builder()
                            .scopes(scopes)
                            .build()

                    // launch Line login page in LineAuthenticationActivity with requestCode
                    val intent = LineLoginApi.getLoginIntent(
                        authFragment.requireContext(),
                        channelId,
                        lineAuthenticationParams
                    )
                    // Started from the fragment, so the result arrives in the fragment's
                    // activity-result callback under requestCode.
                    authFragment.startActivityForResult(intent, requestCode)
                }
            }
            AuthType.AUTH_TYPE_FACEBOOK -> {
                // drop a still valid session so the login dialog is shown again
                val token = AccessToken.getCurrentAccessToken()
                if (token != null && !token.isExpired) {
                    LoginManager.getInstance().logOut()
                }
                // The web login's Facebook cookies go too; runs after any logout above and before the login request.
                Utility.clearFacebookCookies(authFragment.requireContext())
                LoginManager.getInstance().logInWithReadPermissions(
                    authFragment,
                    listOf("email", "public_profile")
                )
            }
            AuthType.AUTH_TYPE_TWITTER -> {
                authFragment.authorizeTwitter()
            }
            else -> {

            }
        }

        // Clearing earlier observers keeps one subscription; without this, each startLogin call
        // would add another observer, and every later event would invoke the callbacks once per
        // call.
        authFragment.viewModel.authLiveData.removeObservers(authFragment)
        // With the fragment as owner, events arrive only while it is started, and the observer is
        // removed when it is destroyed.
        authFragment.viewModel.authLiveData.observe(authFragment) { event ->
            if (event === staleEvent) return@observe
            when (event) {
                is SuccessEvent -> loginCallback?.invoke(event.params, event.authType)
                is CancelEvent -> cancelCallback?.invoke(event.code, event.authType)
                is ErrorEvent -> failureCallback?.invoke(event.code, event.authType)
            }
        }
    }
}
