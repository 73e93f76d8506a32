package app.model

/**
 * One ranking tab of a home section: its id, its name and how many new books it lists.
 */
data class RankTitle(
    val id: Int,
    val name: String,
    val newNums: Int
)
