package app.model

/**
 * All genre groups of the genre page, in the server's order.
 */
data class GenreGroupList(
    val genres: List<GenreGroup>
)
