package com.fentalix.app.ui.message

import model.ApiError

/**
 *批量删除结果
 */
internal class DeleteMessageSuccessHandler constructor(
    private val readState: Int,
    private val viewModel: NotificationViewModel,
    private val ids: IntArray
) : (ApiError) -> Unit {

    override fun invoke(result: ApiError) {
        if (readState == 0) {
            viewModel.unReadCount = viewModel.unReadCount - 1
        }
        viewModel.deleteResult.onNext(result)
        viewModel.deletedIds.onNext(ids)
    }
}
