/*
 * Holds a required numeric status, read from the "status" key, and its required name.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusItemModel(
    @Json(name = "status")
    val statusId: Int,
    @Json(name = "status_name")
    val statusName: String
)
