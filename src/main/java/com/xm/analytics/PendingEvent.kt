/*
 * Pairs an event name with its JSON properties in one value.
 */
package com.xm.analytics

import org.json.JSONObject

data class PendingEvent(
    val eventName: String,
    val properties: JSONObject
)
