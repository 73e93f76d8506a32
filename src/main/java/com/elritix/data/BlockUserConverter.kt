/*
 * Function object that turns a blockUser MessageModel reply into an ApiError through
 * MessageMapper.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import a3.MessageMapper
import model.ApiError

object BlockUserConverter : (MessageModel) -> ApiError {

    override fun invoke(model: MessageModel): ApiError = MessageMapper.toApiError(model)
}
