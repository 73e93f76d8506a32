/*
 * Turns the MessageModel reply to a web error report into an ApiError through toApiError.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import a3.toApiError
import model.ApiError

object ReportWebErrorMapper : Function1<MessageModel, ApiError> {
    override fun invoke(it: MessageModel): ApiError {
        return it.toApiError()
    }
}
