package com.fentalix.app.ui.message

import model.ApiError

/**
 * 一键全部已读
 */
internal class AllReadMessageHandler constructor(
    private val viewModel: NotificationViewModel
) : (ApiError) -> Unit {

    override fun invoke(result: ApiError) {
        viewModel.readMessageSubject.onNext(0)
        viewModel.unReadCount = 0
    }
}
