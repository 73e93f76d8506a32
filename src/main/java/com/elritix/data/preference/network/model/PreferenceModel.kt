/*
 * Wraps the list of BookLabelModel found under the JSON key list, which is empty by default.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceModel(
    @Json(name = "list") val list: List<BookLabelModel> = emptyList()
)
