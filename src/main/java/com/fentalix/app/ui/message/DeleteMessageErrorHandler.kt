package com.fentalix.app.ui.message

import exception.toApiException
import model.ApiError

internal class DeleteMessageErrorHandler  constructor(
    private val viewModel: NotificationViewModel
)  : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.deleteResult.onNext(ApiError(error.toApiException().code, error.toApiException().desc))
    }
}
