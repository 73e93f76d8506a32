/*
 * Request entry with dj_id, read_progress_ep, read_progress_second and section_id; each field
 * defaults to 0 when absent from JSON.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReportDramaRecordModel(
    @Json(name = "dj_id") val id: Long = 0,
    @Json(name = "read_progress_ep") val esp: Int = 0,
    @Json(name = "read_progress_second") val second: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0
)
