/*
 * Request body sending an optional array of book strings under the key books.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HistoryCloudSave(
    @Json(name = "books")
    val save: Array<String>? = null
)
