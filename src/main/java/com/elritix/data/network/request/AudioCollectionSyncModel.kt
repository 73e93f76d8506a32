/*
 * Request body that sends a nullable list of ints under the JSON key tids.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AudioCollectionSyncModel(
    @Json(name = "tids") val tids: List<Int>? = null,
)
