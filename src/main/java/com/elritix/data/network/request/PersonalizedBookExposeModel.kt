/*
 * Request body holding a section number and a list of book ids, serialized as section and
 * book_ids.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PersonalizedBookExposeModel(
    @Json(name = "section") val section: Int,
    @Json(name = "book_ids") val ids: List<String>
)
