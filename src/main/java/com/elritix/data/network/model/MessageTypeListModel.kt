/*
 * Holds one message type entry read from JSON, with each field falling back to zero, empty or
 * false when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageTypeListModel(
    @Json(name = "type") val id: Int = 0,
    @Json(name = "name") val title: String = "",
    @Json(name = "show") val show: Boolean = false,
    @Json(name = "unread_num") val unreadNum: Int = 0,
    @Json(name = "checked") val platform: Int = 0
)
