package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Device binding result: status becomes isBound, token a string; both defaulted.
 */
@JsonClass(generateAdapter = true)
data class BindDeviceModel(
        @Json(name = "status") val isBound: Boolean = false,
        @Json(name = "token") val token: String = ""
)
