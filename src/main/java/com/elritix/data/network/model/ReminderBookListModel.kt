/*
 * Wraps the JSON list of ReminderBookModel items, which defaults to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReminderBookListModel(
  @Json(name = "list") val list: List<ReminderBookModel> = emptyList()
)
