/*
 * Holds one nested cfg object, which defaults to a fresh ConfigModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AppConfigModel(
    @Json(name = "cfg")
    val cfg: ConfigModel = ConfigModel()
)
