/*
 * Carries one avatar URL that defaults to empty when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarDataModel(
    @Json(name = "avatar_url") val avatarUrl: String = ""
)
