/*
 * Handles a button tap on the login-expired alert. Mode 0 opens the login screen for a result, and
 * any other mode goes back; the dialog tap is tracked afterwards in either case.
 */
package app.sns.login

import android.content.DialogInterface
import android.content.Intent
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.login.LoginExpiredAlertActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * mode — 0: open the login screen
 *        else: go back
 */
class LoginExpiredDialogListener(private val activity: LoginExpiredAlertActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                // Request code 100 marks this launch when its result returns to the alert
                // activity.
                activity.startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            else -> {
                activity.onBackPressed()
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
