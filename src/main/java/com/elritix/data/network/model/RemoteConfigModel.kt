/*
 * Holds one remote setting, which defaults to 200 when its JSON key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteConfigModel(
    @Json(name = "unlock_chapter_show_content_count")
    val unlockContentShowNum: Int = 200
)
