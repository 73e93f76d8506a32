package app.model

/**
 * One genre of the genre page: its id, name, cover image url and type.
 */
data class GenreInfo(
    val id: Int,
    val name: String,
    val cover: String,
    val type: Int
)
