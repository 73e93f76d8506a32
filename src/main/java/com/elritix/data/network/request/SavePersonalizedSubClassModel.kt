/*
 * Data holder that pairs a section with subclass ids, which are read and written under the
 * subclass_ids key.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SavePersonalizedSubClassModel(
    @Json(name = "section") val section: Int,
    @Json(name = "subclass_ids") val ids: List<Int>
)
