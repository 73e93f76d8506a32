package com.fentalix.app.ui.message

import model.MessagePage
import resource.Resource
import resource.ResourceStatus

/**
 * 更新消息列表
 */
internal class MoreMessageHandler constructor(
    private val viewModel: NotificationViewModel
) : (MessagePage) -> Unit {

    override fun invoke(page: MessagePage) {
        if (page.notices?.isNotEmpty() == true) {
            val item = page.messages.find { it.type == viewModel.messageType }
            viewModel.unReadCount = item?.unReadCount ?: 0
            viewModel.moreMessageState.onNext(Resource(ResourceStatus.Success, page))
        } else {
            viewModel.moreMessageState.onNext(Resource(ResourceStatus.Empty, null))
        }
    }
}
