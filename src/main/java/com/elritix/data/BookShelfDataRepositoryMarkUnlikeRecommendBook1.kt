/*
 * Maps a MessageModel response into an ApiError with toApiError and holds no state.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import a3.toApiError
import model.ApiError

internal object BookShelfDataRepositoryMarkUnlikeRecommendBook1 :
    (MessageModel) -> ApiError {
    override fun invoke(it: MessageModel): ApiError {
        return it.toApiError()
    }
}
