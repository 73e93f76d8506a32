/*
 * Pairs the list of message types with the list of messages, each defaulting to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageDataModel(
    @Json(name = "type_list")
    val typeList: List<MessageTypeListModel> = listOf(),
    @Json(name = "list")
    val list: List<NewMessageModel> = listOf()
)
