/*
 * Holds the position_list entries as PositionModel values, which are empty when the key is
 * missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointWallListModel(
    @Json(name = "position_list") val positionList: List<PositionModel> = emptyList()
)
