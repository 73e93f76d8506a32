/*
 * Describes one explore entry. No property has a default, so the JSON must supply all five; the
 * key badge_left maps to bookAddonIcon.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExploreDataModel(
  @Json(name = "book_id") val bookId: Int,
  @Json(name = "book_name") val bookName: String,
  @Json(name = "book_cover") val bookCover: DramaBookCoverModel,
  @Json(name = "subclass_name") val subClassName: String,
  @Json(name = "badge_left") val bookAddonIcon: String
)
