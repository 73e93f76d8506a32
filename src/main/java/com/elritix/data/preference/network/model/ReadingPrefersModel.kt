/*
 * Holds a list of PreferModel entries read from the list key, empty by default.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPrefersModel(

    @Json(name = "list")
    val list: List<PreferModel> = emptyList()
)
