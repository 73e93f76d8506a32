/*
 * Handles the login screen's buttons by mode: mode 0 goes back, and the other modes start
 * Facebook, Line or Google sign-in. Each sign-in first shows the "signing in" dialog. The result
 * callback dismisses it on a failure, and the state observer dismisses it on success or error.
 */
package app.sns.login

import android.view.View
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.snsauth.AuthType

/**
 * mode — 0: Back
 *        1: Facebook
 *        2: Line
 *        else: Google
 */
class SocialLoginClickListener(private val fragment: LoginFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // activity is null once the fragment is detached, and in that case no back press
                // happens.
                val activity = fragment.activity
                activity?.onBackPressed()
            }
            1 -> {
                // The dialog is set up before startLogin, so it is already showing while the
                // provider's flow runs.
                fragment.loadingDialog.message2 = fragment.getString(R.string.sign_in_signing)
                fragment.loadingDialog.show()
                fragment.authManager.value.startLogin(AuthType.AUTH_TYPE_FACEBOOK)
            }
            2 -> {
                fragment.loadingDialog.message2 = fragment.getString(R.string.sign_in_signing)
                fragment.loadingDialog.show()
                fragment.authManager.value.startLogin(AuthType.AUTH_TYPE_LINE)
            }
            else -> {
                fragment.loadingDialog.message2 = fragment.getString(R.string.sign_in_signing)
                fragment.loadingDialog.show()
                fragment.authManager.value.startLogin(AuthType.AUTH_TYPE_GOOGLE)
            }
        }
        // The click is tracked after the action in every mode.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
