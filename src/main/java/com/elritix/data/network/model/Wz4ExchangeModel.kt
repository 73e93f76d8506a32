/*
 * Wraps one Int read from JSON key "show", defaulting to 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Wz4ExchangeModel(

        @Json(name = "show")
        val show: Int = 0

)
