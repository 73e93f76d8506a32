package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Account list model.
 *
 * @property nick The nickname.
 * @property site The site.
 */
@JsonClass(generateAdapter = true)
data class AccountListModel(
    @Json(name = "other_user_nick")
    val nick: String = "",
    @Json(name = "other_site")
    val site: String = ""
)
