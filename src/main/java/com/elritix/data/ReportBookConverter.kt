/*
 * Maps the MessageModel reply of reportBookContent to an ApiError through MessageMapper, for
 * reportBook.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import a3.MessageMapper
import model.ApiError

object ReportBookConverter : (MessageModel) -> ApiError {

    override fun invoke(model: MessageModel): ApiError = MessageMapper.toApiError(model)
}
