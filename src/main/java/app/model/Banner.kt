package app.model

/**
 * A home or channel banner: its image, title, the link it opens, and its type, sort and value.
 */
data class Banner(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val url: String,
    val type: Int,
    val sort: Int,
    val value: String
)
