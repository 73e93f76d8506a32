/*
 * Turns the MessageModel reply to a chapter issue report into an ApiError through toApiError.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import a3.toApiError
import model.ApiError

object ReportChapterIssuesMapper : Function1<MessageModel, ApiError> {
    override fun invoke(it: MessageModel): ApiError {
        return it.toApiError()
    }
}
