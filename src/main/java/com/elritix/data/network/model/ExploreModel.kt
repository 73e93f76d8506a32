/*
 * Wraps the required "list" array of ExploreDataModel entries read from a JSON object.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExploreModel(@Json(name = "list") val data: List<ExploreDataModel>)
