/*
 * Holds section ids read from the section_ids key, an empty array by default.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SectionsModel(

    @Json(name = "section_ids")
    val sections: IntArray = IntArray(0)
)
