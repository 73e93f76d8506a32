/*
 * Request body carrying an int array under the JSON key ids, empty by default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DLBatchMessageModel(
    @Json(name = "ids")
    val sections: IntArray = intArrayOf()
                              )
