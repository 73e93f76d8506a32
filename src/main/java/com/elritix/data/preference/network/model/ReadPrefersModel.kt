/*
 * Holds the class_ids integer array, which defaults to an empty array.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReadPrefersModel(

    @Json(name = "class_ids")
    val classIds: IntArray = IntArray(0)
)
