/*
 * Holds a named recommendation list of BookModel items with its type, limit time and position id,
 * each defaulting when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendModel(
  @Json(name = "name") val name: String = "",
  @Json(name = "data") val data: List<BookModel> = emptyList(),
  @Json(name = "type") val type: Int = 0,
  @Json(name = "limit_time") val limitTime: Long = 0L,
  @Json(name = "pos_id") val postId: Int = 0
)
