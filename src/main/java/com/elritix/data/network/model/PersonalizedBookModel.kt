/*
 * Wraps the list of personalized items read from the JSON key "list", defaulting to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedBookModel (
    @Json(name = "list") val list: List<PersonalizedItemModel> = listOf()
)
