/*
 * Maps a MessageModel to an ApiError by delegating to MessageMapper.toApiError.
 */
package com.elritix.data

import a3.MessageMapper
import com.elritix.common.network.model.MessageModel
import model.ApiError

internal object BindAppIdMapper : (MessageModel) -> ApiError by MessageMapper::toApiError
