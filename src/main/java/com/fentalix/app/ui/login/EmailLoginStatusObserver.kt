/*
 * Pushes each Boolean onto emailLoginStatus, a BehaviorSubject replaying the latest value.
 */
package com.fentalix.app.ui.login

class EmailLoginStatusObserver(private val viewModel: SocialLoginViewModel) : (Boolean) -> Unit {

    override fun invoke(res: Boolean) {
        viewModel.emailLoginStatus.onNext(res)
    }
}
