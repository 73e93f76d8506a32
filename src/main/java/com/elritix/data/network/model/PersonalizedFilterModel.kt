/*
 * Wraps the JSON data object and uses PersonalizedFilterBookModel() when the key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedFilterModel(
    @Json(name = "data") val data: PersonalizedFilterBookModel = PersonalizedFilterBookModel()
)
