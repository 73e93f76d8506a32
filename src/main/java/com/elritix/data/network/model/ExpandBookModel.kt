/*
 * Groups two chapter items, each defaulting to an ExpandBookItemModel with id 0 and empty title
 * and content.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpandBookModel(
  @Json(name = "chapter2") val chapter2: ExpandBookItemModel = ExpandBookItemModel(),
  @Json(name = "chapter3") val chapter3: ExpandBookItemModel = ExpandBookItemModel()
)
