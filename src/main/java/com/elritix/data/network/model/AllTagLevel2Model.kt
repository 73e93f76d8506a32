/*
 * Describes a second-level tag node: a name plus its third-level tag entries, both empty by
 * default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllTagLevel2Model(
    @Json(name = "name") val name: String = "",
    @Json(name = "children") val children: List<AllTagLevel3Model> = listOf()
)
