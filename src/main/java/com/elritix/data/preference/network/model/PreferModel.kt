/*
 * Class entry with an id, a name and a checked flag; each field defaults to 0 or the empty string
 * when absent.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferModel(
    @Json(name = "class_id") val classId: Int = 0,
    @Json(name = "class_name") val className: String = "",
    @Json(name = "is_checked") val isChecked: Int = 0
)
