package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The server's envelope: a status code, its payload and a description. All three keys are
 * required.
 */
@JsonClass(generateAdapter = true)
data class BaseDataModel<T>(
    @Json(name = "code") val code: Int,
    @Json(name = "data") val data: T,
    @Json(name = "desc") val desc: String
)
