/*
 * Request body whose long id, opt string and int section id map to dj_id, opt and section_id, all
 * defaulted.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CollectDramaOptModel(
    @Json(name = "dj_id")
    val id: Long = 0,
    @Json(name = "opt")
    val opt: String = "",
    @Json(name = "section_id")
    val sectionId: Int = 0
                               )
