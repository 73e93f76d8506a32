/*
 * Carries a list of WelfareSignListModel and four strings, each defaulting to empty when its JSON
 * key is absent; @Json gives each wire name.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WelfareSignModel(

        @Json(name = "list")
        val welfareSignList: List<WelfareSignListModel> = emptyList(),

        @Json(name = "background_url")
        val bgCover: String = "",

        @Json(name = "today_premium")
        val todayPremium: String = "",

        @Json(name = "tomorrow_premium")
        val tomorrowPremium: String = "",

        @Json(name = "today_date")
        val todayDate: String = ""

)
