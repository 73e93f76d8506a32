/*
 * Wraps the expand_content object; an absent key yields a freshly constructed ExpandBookModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedExpandBookModel(
    @Json(name = "expand_content") val content: ExpandBookModel = ExpandBookModel()
)
