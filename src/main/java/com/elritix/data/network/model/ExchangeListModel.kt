/*
 * Maps the JSON keys user_coin, user_premium, nad_header and nad_list to four properties, each
 * with a default used when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExchangeListModel(
    @Json(name = "user_coin")
    val userCoin: Int = 0,
    @Json(name = "user_premium")
    val userPremium: Int = 0,
    @Json(name = "nad_header")
    val headerData: ExchangeHeaderModel = ExchangeHeaderModel(),
    @Json(name = "nad_list")
    val exchangeList: List<ExchangeDataModel> = emptyList()
)
