/*
 * Converts any Throwable to an ApiError carrying its code and description and publishes it on
 * loginErrors.
 */
package com.fentalix.app.ui.login

import a3.toApiError
import model.ApiError

class EmailLoginErrorHandler(private val viewModel: SocialLoginViewModel) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        viewModel.loginErrors.onNext(
                ApiError(err.toApiError().code, err.toApiError().desc))
    }
}
