package app.model

/**
 * A banner that opens url: its image and the smaller floating image shown on the rewards page.
 */
data class LinkBanner(
    val url: String,
    val image: String,
    val floatImage: String
)
