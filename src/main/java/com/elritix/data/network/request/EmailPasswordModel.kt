/*
 * Request body of three strings, email, password and nickname, each sent under a key of the same
 * name and empty by default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmailPasswordModel(
    @Json(name = "email")
    val email: String = "",
    @Json(name = "password")
    val password: String = "",
    @Json(name = "nickname")
    val nickname: String = ""
                             )
