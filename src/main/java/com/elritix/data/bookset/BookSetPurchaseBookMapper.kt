/*
 * Turns a MessageModel into an ApiError, delegating entirely to MessageMapper.mapMessage with no
 * added logic.
 */
package com.elritix.data.bookset

import a3.MessageMapper
import com.elritix.common.network.model.MessageModel
import model.ApiError

internal object BookSetPurchaseBookMapper : (MessageModel) -> ApiError {
    override fun invoke(
        it: MessageModel
    ): ApiError = MessageMapper.mapMessage(it)

}
