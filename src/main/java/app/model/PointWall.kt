package app.model

/** One offer wall entry of the rewards page: its name (the text shown), icon, status (1: shown) and link (the offer wall's placement). */
data class PointWall(
    val id: Int,
    val name: String,
    val icon: String,
    val status: Int,
    val link: String
)
