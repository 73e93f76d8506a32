/*
 * Holds one wallet record: three ids, gold and cash amounts kept as strings, an Int timeline, a
 * Long client time and a title, each defaulted. As a plain class, it compares by identity and has
 * no copy.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WalletDetailsModel(
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "user_id")
    val userId: Int = 0,
    @Json(name = "target_id")
    val targetId: Int = 0,
    @Json(name = "gold_num")
    val goldNum: String = "",
    @Json(name = "cash_num")
    val cashNum: String = "",
    @Json(name = "timeline")
    val timeline: Int = 0,
    @Json(name = "client_time")
    val clientTime: Long = 0,
    @Json(name = "title")
    val title: String = ""
)
