package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of user.auto_register: the device's id.
 */
@JsonClass(generateAdapter = true)
data class AuthUuidModel(
    @Json(name = "auth_token") val authToken: String = ""
)
