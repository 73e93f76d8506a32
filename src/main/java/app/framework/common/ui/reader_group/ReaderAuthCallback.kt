package app.framework.common.ui.reader_group

import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import group.deny.snsauth.AuthType

/**
 * Argument types depend on caseId. Cases 0 and 1 take an Int error code and an AuthType; any other
 * id takes a token map. A mismatch throws ClassCastException.
 */
class ReaderAuthCallback(
    private val fragment: WelvaNoFragment,
    private val caseId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(user: Any?, platform: Any?) {
        when (caseId) {
            0 -> {
                val errorCode = user as Int
                val authType = platform as AuthType
                fragment.mLoadingDialog.dismiss()
                // The error code is tagged for analytics, e.g. code 3 is sent as "t~3".
                SensorsAnalytics.trackLogin("facebook", false, "reader", "t~$errorCode")
                
            }
            1 -> {
                val errorCode = user as Int
                val authType = platform as AuthType
                fragment.mLoadingDialog.dismiss()
                // Unlike case 0, this also shows the sign-in failed message.
                UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.sign_in_failed))
                SensorsAnalytics.trackLogin("facebook", false, "reader", "t~$errorCode")
                
            }
            else -> {
                val token = user as Map<String, String?>
                val authType = platform as AuthType
                // A missing token is passed as an empty string.
                fragment.mSocialLoginViewModel.doFacebookLogin(token["token"] ?: "")
                
            }
        }
    }
}
