/*
 * Reader exchange data: an int under user_premium, consumption data under consume_list and ad-free
 * exchange data under nad_info, each defaulted when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReaderExchangeListModel(
    @Json(name = "user_premium") val balance: Int = 0,
    @Json(name = "consume_list") val consumeList: ConsumeModel = ConsumeModel(),
    @Json(name = "nad_info") val adFreeExchangeData: AdFreeExchangeDataModel = AdFreeExchangeDataModel()
)
