/*
 * Receives sign-in outcomes from the SNS auth flow, where the second argument is always the
 * AuthType. In mode 0, the provider's token map is passed to the matching view model login call,
 * whose state the login state observer then follows. Mode 1 and the remaining modes receive an
 * error code instead; they dismiss the loading dialog and report a failed login. Only the
 * remaining modes also show a failure toast.
 */
package app.sns.login

import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import group.deny.snsauth.AuthType
import tracking.trackSnsAuth

class SocialLoginResultCallback(private val fragment: LoginFragment, private val mode: Int) : (Any?, Any?) -> Any {
    override fun invoke(data: Any?, platform: Any?): Any {
        when (mode) {
            // --- Login success (token map, AuthType) ---
            0 -> {
                val type = platform as AuthType
                val bundle = data as Map<String, String>
                when (type) {
                    AuthType.AUTH_TYPE_FACEBOOK -> {
                        // A missing token becomes an empty string and is still passed to the view
                        // model.
                        fragment.viewModel.loginWithFacebook(bundle["token"].orEmpty())
                        // Facebook and Google report an SNS auth event, but Line does not.
                        fragment.requireContext().trackSnsAuth(mapOf("type" to "facebook"))
                    }
                    AuthType.AUTH_TYPE_LINE -> {
                        fragment.viewModel.loginWithLine(bundle["token"].orEmpty())
                    }
                    AuthType.AUTH_TYPE_GOOGLE -> {
                        val googleAuthParams = bundle["googleAuthParams"].orEmpty()
                        fragment.requireContext().trackSnsAuth(mapOf("type" to "google", "googleAuthParams" to googleAuthParams))
                        val idtoken = bundle["idToken"].orEmpty()
                        // "token" is preferred and "idToken" is the fallback; the flag records
                        // whether an id token came with the map. For example, only idToken "abc"
                        // gives ("abc", true), and only token "t" gives ("t", false).
                        fragment.viewModel.loginWithGoogle(bundle["token"] ?: idtoken, idtoken.isNotEmpty())
                    }
                    else -> {}
                }
            }
            // --- (error code, AuthType): report the unsuccessful login ---
            1 -> {
                val type = platform as AuthType
                val errorCode = data as Int
                fragment.loadingDialog.dismiss()
                // Mode 1 fails without a toast. Its error type uses the "t~" prefix with the
                // provider code, which keeps it apart from the "n~" and "s~" codes that the state
                // observer reports.
                SensorsAnalytics.trackLogin(LoginFragment.providerName(type), false, fragment.sourcePage.value, com.google.android.gms.internal.ads.StringNumberHelpers.concatInt("t~", errorCode))
            }
            // --- (error code, AuthType): show the failure toast and report ---
            else -> {
                val type = platform as AuthType
                val errorCode = data as Int
                fragment.loadingDialog.dismiss()
                // This branch shows the generic failure toast and then reports in the same way as
                // mode 1.
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.sign_in_failed))
                SensorsAnalytics.trackLogin(LoginFragment.providerName(type), false, fragment.sourcePage.value, com.google.android.gms.internal.ads.StringNumberHelpers.concatInt("t~", errorCode))
            }
        }
        // Unit satisfies the non-null Any return type.
        return Unit
    }
}
