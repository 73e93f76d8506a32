package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One placement of offer walls on the rewards page: the walls shown there and the placement's
 * position. A missing key takes the default.
 */
@JsonClass(generateAdapter = true)
data class PositionModel(
    @Json(name = "point_walls") val pointWalls: List<PointWallModel> = emptyList(),
    @Json(name = "position") val position: Int = 0
)
