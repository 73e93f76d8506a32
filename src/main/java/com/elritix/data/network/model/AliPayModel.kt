/*
 * Holds one order string read from the JSON key payload.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AliPayModel(
    @Json(name = "payload") val order: String = ""
)
