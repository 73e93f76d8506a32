package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's fuel (reading pass) package.
 */
@JsonClass(generateAdapter = true)
data class FuelPackageModel(
    @Json(name = "fuel") val fuel: Int = 0,
    @Json(name = "expiry_time") val expiryTime: Long = 0L,
    @Json(name = "desc") val desc: String = ""
)
