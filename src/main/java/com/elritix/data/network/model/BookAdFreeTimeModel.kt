/*
 * Holds the countdown value read from the countdown key, defaulting to 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookAdFreeTimeModel(
        @Json(name = "countdown") val countdown: Int = 0

)
