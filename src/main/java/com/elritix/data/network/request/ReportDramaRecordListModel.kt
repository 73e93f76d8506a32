/*
 * Request body that pairs a section id with a list of drama record entries; both fields fall back
 * to defaults when absent from JSON.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReportDramaRecordListModel(
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "report_list") val list: List<ReportDramaRecordModel> = emptyList()
)
