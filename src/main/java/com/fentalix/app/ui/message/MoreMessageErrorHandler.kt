package com.fentalix.app.ui.message

import a3.toApiError
import resource.Resource
import resource.ResourceStatus

/**
 * 更新消息列表
 */
internal class MoreMessageErrorHandler constructor(
    private val viewModel: NotificationViewModel
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.moreMessageState.onNext(
            Resource(ResourceStatus.Error(error.toApiError().code, error.toApiError().desc), null)
        )
    }
}
