/*
 * Holds one progress record, mapping dj_id, read_progress_ep, read_progress_second and
 * read_last_time to id, esp, second and time, each 0 when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DramaRecordListItemModel(
    @Json(name = "dj_id")
    val id: Long = 0,
    @Json(name = "read_progress_ep")
    val esp: Int = 0,
    @Json(name = "read_progress_second")
    val second: Int = 0,
    @Json(name = "read_last_time")
    val time: Long = 0,
)
