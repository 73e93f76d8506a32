/*
 * Holds one store category parsed from JSON, mapping target_class_id to id and image_url to cover,
 * with empty or zero defaults for keys that are absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreCategoryModel(
    @Json(name = "name")
    val name: String = "",

    @Json(name = "target_class_id")
    val id: String = "",

    @Json(name = "image_url")
    val cover: String = "",

    @Json(name = "class_type")
    val type: Int = 0
)
