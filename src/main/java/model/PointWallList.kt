package model

/** The rewards page's offer walls, by placement, in the server's order (FentaLixApplication.navigator holds them). */
data class PointWallList(
    val groups: List<PointWallPosition>
)
