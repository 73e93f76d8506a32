/*
 * Holds the integer read from the JSON key is_open as showDrama, 0 when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DramaConfigModel(
    @Json(name = "is_open")
    val showDrama: Int = 0
)
