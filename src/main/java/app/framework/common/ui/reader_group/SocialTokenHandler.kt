/*
 * Passes a social sign-in token to the fragment's login view model as a Facebook login.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.login.SocialLoginViewModel
import group.deny.snsauth.AuthType

class SocialTokenHandler(private val fragment: WelvaNoFragment) : (Map<String, String>, AuthType) -> Unit {
    override fun invoke(token: Map<String, String>, authType: AuthType) {
        val loginViewModel: SocialLoginViewModel = fragment.loginViewModel
        // A map without a "token" entry yields an empty string here instead of null.
        loginViewModel.doFacebookLogin(token["token"] ?: "")
    }
}
