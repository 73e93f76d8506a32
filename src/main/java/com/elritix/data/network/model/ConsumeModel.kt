/*
 * Holds two price settings under the JSON keys auto_read and audiobook; each defaults to an empty
 * ConsumeItemModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConsumeModel(
    @Json(name = "auto_read") val autoRead: ConsumeItemModel = ConsumeItemModel(),
    @Json(name = "audiobook") val audioBook: ConsumeItemModel = ConsumeItemModel(),
)
