/*
 * Holds an integer code, a description and optional avatar data from the JSON keys code, desc and
 * data. As a plain class, it compares by identity.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadAvatarModel(
        @Json(name = "code")
        val code: Int = 0,
        @Json(name = "desc")
        val desc: String = "",
        @Json(name = "data")
        val avatarData: AvatarDataModel? = null
)
