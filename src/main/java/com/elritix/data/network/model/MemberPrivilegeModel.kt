/*
 * Holds a privilege's desc and icon strings, each defaulting to empty when not supplied.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberPrivilegeModel(
    @Json(name = "desc")
    val desc: String = "", // 描述
    @Json(name = "icon")
    val icon: String = ""// icon
)
