/*
 * Data holder whose two properties are both optional and default to null when absent.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SavePreferModel(
    @Json(name = "user_pref_type_ids") val userPrefTypeIds: IntArray? = null,
    @Json(name = "section") val section: Int? = null
)
