/*
 * Pairs a list of ActAllModel entries, read from "data", with an integer "next_id"; both default
 * when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActAllListModel(
    @Json(name = "data")
    val list: List<ActAllModel> = emptyList(),
    @Json(name = "next_id")
    val nextId: Int = 0
)
