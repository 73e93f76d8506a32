package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Whether an email is registered.
 */
@JsonClass(generateAdapter = true)
data class EmailCheckModel(
    @Json(name = "exists") val exists: Int = 0,
    @Json(name = "email") val email: String = ""
)
