package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds update details in nine JSON-mapped properties, all defaulted so any key may be missing; as
 * a data class it gains equality and copy. The abTest property is stored under the
 * index_default_position_test key.
 */
@JsonClass(generateAdapter = true)
data class AppVersionNewModel(
    @Json(name = "content") val content: String = "",
    @Json(name = "download_url") val downloadUrl: String = "",
    @Json(name = "forced_update") val forcedUpdate: Int = 0,
    @Json(name = "site_name") val siteName: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "update_version") val updateVersion: Int = 0,
    @Json(name = "version") val version: String = "",
    @Json(name = "version_code") val versionCode: Int = 0,
    @Json(name = "index_default_position_test") val abTest: Boolean = false
)
