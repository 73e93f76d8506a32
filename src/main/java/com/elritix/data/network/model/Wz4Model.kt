/*
 * Holds one nested Wz4ExchangeModel under JSON key "exchange_badge", defaulting to a new
 * Wz4ExchangeModel().
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Wz4Model(

        @Json(name = "exchange_badge")
        val exchangeBadge: Wz4ExchangeModel = Wz4ExchangeModel()

)
