/*
 * Converts the message response from deleting a comment into an ApiError by delegating to
 * MessageMapper.toApiError.
 */
package com.elritix.data.comment

import a3.MessageMapper
import com.elritix.common.network.model.MessageModel
import model.ApiError

private object DeleteCommentMapper : (MessageModel) -> ApiError {
    override fun invoke(it: MessageModel): ApiError {
        return MessageMapper.toApiError(it)
    }
}
