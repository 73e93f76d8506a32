/*
 * Forwards each login Resource it receives to the view model's loginResults subject unchanged.
 */
package com.fentalix.app.ui.login

import resource.Resource

class DoGoogleLoginSubscriber(private val viewModel: SocialLoginViewModel)
       : (Resource<Pair<Boolean, String>>) -> Unit {
    override fun invoke(it: Resource<Pair<Boolean, String>>) = viewModel.loginResults.onNext(it)
}
