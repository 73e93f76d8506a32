/*
 * Holds one item's index, last_book_id and optional data; each falls back to its default when its
 * key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedItemModel(
    @Json(name = "index")
    val index: Int = 0,
    @Json(name = "last_book_id")
    val lastBookId: String = "",
    @Json(name = "data")
    val data: StoreRecommendModel? = null
)
