/*
 * Subclass id, name and status read from JSON; each falls back to its default when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedClassModel(
    @Json(name = "subclass_id") val classId: Int = 0,
    @Json(name = "class_name") val className: String = "",
    @Json(name = "status") val status: Int = 0
)
