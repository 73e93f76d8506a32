/*
 * Data holder for a section, a title, an optional description and book ids. @Json maps title to
 * the sd_title key.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SaveBookListModel(
    @Json(name = "section") val section: Int,
    @Json(name = "sd_title") val title: String,
    @Json(name = "sd_desc") val desc: String?,
    @Json(name = "bids") val bookIds: List<Int>
)
