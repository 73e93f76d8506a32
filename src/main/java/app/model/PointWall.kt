package app.model

/** One offer wall entry of the rewards page: its name (the text shown), icon, type and link (the offer wall's placement). */
data class PointWall(
    val id: Int,
    val name: String,
    val icon: String,
    val type: Int,
    val link: String
)
