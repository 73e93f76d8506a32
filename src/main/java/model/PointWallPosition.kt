package model

import app.model.PointWall

/** The offer walls shown at one placement of the rewards page. */
data class PointWallPosition(
    val pointWalls: List<PointWall>,
    val position: Int
)
