/*
 * Class mapping read_min, duration and probability to Int properties, each 0 when its key is
 * absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ForceAdModel(
        @Json(name = "read_min") val readMin: Int = 0,
        @Json(name = "duration") val duration: Int = 0,
        @Json(name = "probability") val probability: Int = 0
)
