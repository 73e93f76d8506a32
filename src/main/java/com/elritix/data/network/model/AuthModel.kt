package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of the register and login calls: the session token and the user.
 */
@JsonClass(generateAdapter = true)
data class AuthModel(
    @Json(name = "token") val token: String = "",
    @Json(name = "user") val user: UserModel = UserModel()
)
