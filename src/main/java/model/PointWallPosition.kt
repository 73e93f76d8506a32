package model

import app.model.PointWall

/** The offer walls shown at one placement of the rewards page (type 10: the rewards page's list). */
data class PointWallPosition(
    val items: List<PointWall>,
    val type: Int
)
