/*
 * Request body with a list of long ids under dj_id_list and an int section_id, both defaulted.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeleteDramaRecordModel(
    @Json(name = "dj_id_list")
    val ids: List<Long> = emptyList(),
    @Json(name = "section_id")
    val sectionId: Int = 0
                                 )
