/*
 * Observes two login streams for the login fragment, chosen by mode, and always returns Unit. Mode
 * 0 follows the sign-in request state. Loading shows the progress dialog. Success dismisses it,
 * reports analytics, broadcasts the login, sets RESULT_OK, optionally follows a deep link and
 * leaves the screen. An error shows a toast and reports a coded failure. Any other mode restyles
 * the greeting text and its icon from the login history list.
 */
package app.sns.login

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.LoginBinding2
import app.model.User
import app.navigation.DeepLinkRouter
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import kotlin.text.RequestInfoHelpers
import tracking.trackLoginSuccess

/**
 * mode — 0: login state
 *        else: login history list
 */
class LoginStateObserver(private val fragment: LoginFragment, private val mode: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any {
        when (mode) {
            0 -> {
                // The cast throws if the observed value is not a ComponentResource, so each
                // instance must be attached to the stream that matches its mode.
                val resource = item as ComponentResource<*>
                val state = resource.state
                // On success and error, the data is a Pair of (isRegister, dataReport) that is
                // used only for analytics.
                val tip = resource.data
                when {
                    // Loading and success are matched against singleton instances, while an error
                    // is matched by type. A state that matches none of these is ignored.
                    state == LoadingState.instance -> {
                        fragment.loadingDialog.message2 = fragment.getString(R.string.sign_in_signing)
                        fragment.loadingDialog.show()
                    }
                    state == SuccessState.instance -> {
                        fragment.loadingDialog.dismiss()
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.sign_in_successful))
                        // The analytics user id is bound before the register or login event, so
                        // that event is attributed to the account. Nothing is bound when no
                        // account info is returned.
                        ServiceLocator.getAccountInfo()?.let { account ->
                            SensorsAnalytics.loginWithUserId(account.id)
                        }
                        (tip as Pair<Boolean, String>?)?.let { (isRegister, dataReport) ->
                            if (isRegister) SensorsAnalytics.trackRegister(dataReport)
                            else SensorsAnalytics.trackLogin(dataReport, true, fragment.sourcePage.value)
                        }
                        fragment.requireContext().trackLoginSuccess()
                        // This local broadcast lets other components in the same process react to
                        // the new login.
                        LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(Intent("elritix.intent.action.USER_LOGIN"))
                        // The result is set before the screen closes, so the caller receives
                        // RESULT_OK.
                        fragment.requireActivity().setResult(Activity.RESULT_OK)
                        if (fragment.loginUri.value.isNotBlank()) {
                            DeepLinkRouter().openUrlFromSource(fragment.requireContext(), fragment.loginUri.value, fragment.sourcePage.value)
                        }
                        // With showSkip set, popBackStack() on the activity's fragment manager runs instead
                        // of a back press.
                        if (fragment.showSkip.value) fragment.requireActivity().supportFragmentManager.popBackStack()
                        else fragment.requireActivity().onBackPressed()
                    }
                    state is ErrorResource -> {
                        fragment.loadingDialog.dismiss()
                        val errorMsg = RequestInfoHelpers.requestErrorText(fragment.requireContext(), state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), errorMsg)
                        // Codes -1 and -2 get the "n~" prefix, and every other code gets "s~".
                        // Each prefix is combined with the code itself.
                        val errorType = when (state.code) {
                            -1, -2 -> com.google.android.gms.internal.ads.StringNumberHelpers.concatInt("n~", state.code)
                            else -> com.google.android.gms.internal.ads.StringNumberHelpers.concatInt("s~", state.code)
                        }
                        (tip as Pair<*, String>?)?.let { (_, dataReport) ->
                            SensorsAnalytics.trackLogin(dataReport, false, fragment.sourcePage.value, errorType)
                        }
                    }
                }
            }
            else -> {
                // This is an unchecked cast to a list of users. An empty list shows the plain
                // greeting without an icon.
                val users = item as List<User>
                if (users.isEmpty()) {
                    (fragment.binding as LoginBinding2).des.setText(R.string.login_hi)
                } else {
                    (fragment.binding as LoginBinding2).des.setText(R.string.sign_in_title)
                    
                    // Only the first entry decides the icon. Type 2 shows Line, 4 shows Facebook
                    // and 6 shows email. Any other value, including unknown types, falls back to
                    // the Google icon.
                    val drawable = when (users[0].lastLoginType) {
                        2 -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_login_history_line)
                        4 -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_login_history_facebook)
                        6 -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_login_history_email)
                        else -> ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_login_history_google)
                    }
                    // setCompoundDrawables draws using the drawable's existing bounds, so the
                    // drawable would not appear unless they are set from its minimum size here.
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    (fragment.binding as LoginBinding2).des.setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
        // The function type requires a non-null Any, so Unit is returned.
        return Unit
    }
}
