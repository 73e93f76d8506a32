package model

/** The rewards page's offer walls, by placement, in the server's order. */
data class PointWallList(
    val positions: List<PointWallPosition>
)
