/*
 * Request body that sends book ids under book_id, plus an optional spread_shield flag that is null
 * by default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookBatchModel(
        @Json(name = "book_id") val ids: IntArray = IntArray(0),
        /**
         * 扩散防护 true是 false否
         */
        @Json(name = "spread_shield") val spreadShield: Boolean? = null
)
