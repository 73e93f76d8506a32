/*
 * Request body that pairs a mobile value with a password under the JSON keys mobile and password.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthMobileModel(
        @Json(name = "mobile") val mobile: String = "",
        @Json(name = "password") val password: String = ""
)
