/*
 * Wraps one price read from the JSON key price, zero when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConsumeItemModel(
    @Json(name = "price") val price: Int = 0,
)
