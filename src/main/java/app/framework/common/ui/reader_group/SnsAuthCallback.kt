package app.framework.common.ui.reader_group

import com.fentalix.app.R
import group.deny.snsauth.AuthType

/**
 * The sign-in results of the reader's login prompt. Kind 0: (token map, AuthType) signs in with
 * the token; kind 1: (error code, AuthType) a failed sign-in; kind 2: a cancelled one.
 */
class SnsAuthCallback(val fragment: WelvaNoFragment, val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(data: Any?, platform: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val bundle = data as Map<String, String>
                if (platform as AuthType == AuthType.AUTH_TYPE_FACEBOOK) {
                    fragment.mSocialLoginViewModel.doFacebookLogin(bundle["token"].orEmpty())
                }
            }
            1 -> {
                fragment.mLoadingDialog.dismiss()
                com.google.android.play.core.appupdate.c_2.u(fragment.requireContext(), fragment.getString(R.string.sign_in_failed))
            }
            else -> fragment.mLoadingDialog.dismiss()
        }
        return Unit
    }
}
