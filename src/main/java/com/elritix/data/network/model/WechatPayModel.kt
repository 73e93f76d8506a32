/*
 * Wraps an optional payment detail object read from the "payload" key, which is null when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WechatPayModel(@Json(name = "payload") val detail: WechatPaylDetailModel? = null)
