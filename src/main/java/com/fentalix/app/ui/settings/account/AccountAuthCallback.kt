/*
 * Handles the result of an SNS sign-in started from the account settings screen. Each instance
 * acts on one type value: 0 and 1 close the fragment's loadingDialog, and 1 also toasts a link
 * failure. Other values read the returned parameter map and auth type, may send a tracking event,
 * and pass a token and provider name to the view model's loginWithSns. It reads the fragment's
 * loadingDialog and viewModel, so the fragment must be attached and the dialog set when it runs.
 */
package com.fentalix.app.ui.settings.account

import tracking.trackSnsAuth
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import group.deny.snsauth.AuthType

/**
 * SNS auth callbacks for the account screen: [type] 0 and 1 close the loading dialog
 * (1 also shows a failure toast), any other value links the returned token.
 */
class AccountAuthCallback(
    val fragment: AccountSettingsFragment,
    val type: Int
) : (Any?, Any?) -> Unit {

    @Override
    override fun invoke(p0: Any?, p1: Any?) {
        val aboutFragment: AccountSettingsFragment = fragment
        // p0 and p1 are read only in the else branch; types 0 and 1 ignore them.
        when (type) {
            0 -> {
                // The !! throws NullPointerException if loadingDialog was never assigned.
                aboutFragment.loadingDialog!!.dismiss()
            }
            1 -> {
                aboutFragment.loadingDialog!!.dismiss()
                UiHelpers.showShortToast(
                    aboutFragment.requireContext(),
                    aboutFragment.getString(R.string.link_in_failed)
                )
            }
            else -> {
                // The cast to Map is unchecked, so a wrong value type fails only when an entry is
                // read as String.
                @Suppress("UNCHECKED_CAST")
                val authParams = p0 as Map<String, String?>
                val authType: AuthType = p1 as AuthType
                // authToken is never reassigned and serves as the fallback when a key is missing.
                val authToken = ""
                // Ordinals other than 0, 1 and 2 match no branch and do nothing.
                when (authType.ordinal) {
                    0 -> {
                        val idToken: String = authParams.get("idToken") ?: ""
                        val googleParams: String = authParams.get("googleAuthParams") ?: authToken
                        aboutFragment.requireContext().trackSnsAuth(
                            mapOf(
                                Pair("type", "google"),
                                Pair("googleAuthParams", googleParams)
                            )
                        )
                        val vm: AccountSettingViewModel = aboutFragment.viewModel
                        // The token falls back to idToken, and the flag is true only for a
                        // non-empty idToken: idToken "abc" with no "token" entry sends "abc",
                        // "google", true.
                        vm.loginWithSns(
                            authParams.get("token") ?: idToken,
                            "google",
                            idToken.length > 0
                        )
                    }
                    1 -> {
                        val loginVm: AccountSettingViewModel = aboutFragment.viewModel
                        loginVm.loginWithSns(
                            authParams.get("token") ?: authToken,
                            "facebook",
                            false
                        )
                        // Facebook tracks after the login call, the reverse of the Google order.
                        aboutFragment.requireContext().trackSnsAuth(
                            mapOf(Pair("type", "facebook"))
                        )
                    }
                    2 -> {
                        val lineVm: AccountSettingViewModel = aboutFragment.viewModel
                        // No tracking event is sent for this ordinal.
                        lineVm.loginWithSns(
                            authParams.get("token") ?: authToken,
                            "line",
                            false
                        )
                    }
                }
            }
        }
    }
}
