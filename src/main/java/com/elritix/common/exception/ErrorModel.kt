package com.elritix.common.exception

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of a failed API call: the service's error code and its text. Absent keys give 0 and "".
 */
@JsonClass(generateAdapter = true)
class ErrorModel(
    @Json(name = "code") val intValue: Int = 0,
    @Json(name = "desc") val message: String = ""
)
