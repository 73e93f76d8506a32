/*
 * Holds the ListDetailModel found under the JSON key info, defaulting to a new ListDetailModel().
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookListDetailModel(
    @Json(name = "info")
    val list: ListDetailModel = ListDetailModel()
)
