package app.framework.common.ui.reader_group

import com.xm.analytics.SensorsAnalytics
import group.deny.snsauth.AuthType

/**
 * Handles a Facebook sign-in callback from the reader: closes the loading dialog and reports the event.
 */
internal class LoginSuccessHandler(private val fragment: WelvaNoFragment) : Function2<Int, AuthType, Unit> {
    override fun invoke(taskCode: Int, authType: AuthType) {
        fragment.mLoadingDialog.dismiss()
        // Reported as a Facebook login from the reader, with the task code sent in the last field
        // after a "t~" prefix.
        SensorsAnalytics.trackLogin(
            "facebook",
            false,
            "reader",
            "t~$taskCode"
        )
    }
}
