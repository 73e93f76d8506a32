/*
 * Carries payment parameters as strings, each empty when its key is missing; the JSON key
 * "package", a Kotlin keyword, is bound to packageField.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WechatPaylDetailModel(
    @Json(name = "appid") val appid: String = "",
    @Json(name = "partnerid") val partnerid: String = "",
    @Json(name = "prepayid") val prepayid: String = "",
    @Json(name = "package") val packageField: String = "",
    @Json(name = "noncestr") val noncestr: String = "",
    @Json(name = "timestamp") val timestamp: String = "",
    @Json(name = "sign") val sign: String = ""
)
