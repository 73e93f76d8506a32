/*
 * Turns a message network model into an API error result through the shared message mapper, as a
 * function object.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import a3.MessageMapper
import model.ApiError

internal object BatchDeleteMessageListMapper : (MessageModel) -> ApiError {
    override operator fun invoke(it: MessageModel): ApiError =
        MessageMapper.toApiError(it)
}
