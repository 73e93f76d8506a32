/*
 * Describes one invite event: a numeric id plus name, description and image strings, read from
 * event_-prefixed keys, with 0 and empty-string defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InviteEventDataModel(
    @Json(name = "event_id")
    val eventId: Int = 0,
    @Json(name = "event_name")
    val eventName: String = "",
    @Json(name = "event_desc")
    val eventDesc: String = "",
    @Json(name = "event_img")
    val eventImg: String = "",
)
