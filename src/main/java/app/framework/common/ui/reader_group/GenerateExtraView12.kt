/*
 * Starts Facebook sign-in through the owner's auth manager, after showing the loading dialog with
 * the signing-in message.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.R
import group.deny.snsauth.AuthType
import group.deny.snsauth.AuthManager

class GenerateExtraView12(private val owner: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        owner.mLoadingDialog.message = owner.getString(R.string.sign_in_signing)
        // The dialog is shown before login begins, and nothing in this method hides it.
        owner.mLoadingDialog.show()
        val authManager: AuthManager = owner.authManager
        authManager.login(AuthType.AUTH_TYPE_FACEBOOK)
    }
}
