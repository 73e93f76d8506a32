/*
 * Holds the is_first_pull flag and a CloudBookModel list, which default to false and empty when
 * missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CloudBookDataModel(
    @Json(name = "is_first_pull") val isFirstPull: Boolean = false,
    @Json(name = "list") val books: List<CloudBookModel> = emptyList()
)
