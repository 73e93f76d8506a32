/*
 * Data class for a personalized tag screen, holding three integer settings and the level-one tag
 * list, each with a default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedAllTagModel(
    @Json(name = "show_type") val showType: Int = 3,
    @Json(name = "limit_choice") val limitChoice: Int = 20,
    @Json(name = "limit_remove") val limitRemove: Int = 50,
    @Json(name = "list") val tags: List<AllTagLevel1Model> = listOf()
)
