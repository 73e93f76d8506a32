package app.model

/**
 * A titled group of genres on the genre page.
 */
data class GenreGroup(
    val title: String,
    val genres: List<GenreInfo>
)
