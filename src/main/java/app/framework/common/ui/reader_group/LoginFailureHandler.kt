package app.framework.common.ui.reader_group

import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import group.deny.snsauth.AuthType
import a3.MessageMapper

/**
 * Handles a failed Facebook sign-in from the reader: closes the loading dialog, shows a message and reports the event.
 */
internal class LoginFailureHandler(private val fragment: WelvaNoFragment) : Function2<Int, AuthType, Unit> {
    override fun invoke(errorCode: Int, authType: AuthType) {
        fragment.mLoadingDialog.dismiss()
        MessageMapper.showToast(
            fragment.requireContext(),
            fragment.getString(R.string.sign_in_failed),
        )
        // Same arguments as the success report, except that the last field carries the error code
        // after "t~" instead of a task code.
        SensorsAnalytics.trackLogin(
            "facebook",
            false,
            "reader",
            "t~$errorCode"
        )
    }
}
