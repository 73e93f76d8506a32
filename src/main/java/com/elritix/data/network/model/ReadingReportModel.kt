package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of report.reading: seconds read today and whole minutes.
 */
@JsonClass(generateAdapter = true)
data class ReadingReportModel(
    @Json(name = "during") val during: Int = 0,
    @Json(name = "minutes") val minutes: Int = 0
)
