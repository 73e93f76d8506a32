package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One day of the sign-in calendar; "isActivity" maps to inActivity. Absent keys fall back to 0,
 * false and empty strings.
 */
@JsonClass(generateAdapter = true)
data class WelfareSignListModel(
    @Json(name = "signed_day") val signedDay: Int = 0,
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "final_premium") val finalPremium: Int = 0,
    @Json(name = "status") val status: String = "",
    @Json(name = "icon_url") val iconUrl: String = "",
    @Json(name = "isActivity") val inActivity: Boolean = false,
    @Json(name = "date") val date: String = ""
)
