package com.fentalix.app.ui.message

import a3.toApiError
import model.ApiError

internal class DeleteMessageErrorHandler  constructor(
    private val viewModel: NotificationViewModel
)  : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.deleteResult.onNext(ApiError(error.toApiError().code, error.toApiError().desc))
    }
}
