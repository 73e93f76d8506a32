/*
 * Request body sending an optional array of book id strings under the key book_id.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HistoryCloudDelete(
    @Json(name = "book_id")
    val del: Array<String>? = null
)
