/*
 * Four notification and sync settings, all strings defaulting to empty. The property names differ
 * from their JSON keys; for example, maleSection is read from user_gender.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceSettingsModel(
    @Json(name = "user_gender") val maleSection: String = "",
    @Json(name = "is_system_notify") val systemNotification: String = "",
    @Json(name = "is_update_notify") val followUpdate: String = "",
    @Json(name = "already_sync") val alreadySync: String = ""
)
