package app.model

/**
 * What a share sends: a title, a line of text, the link and a cover image url.
 */
data class ShareInfo(
    val title: String,
    val desc: String,
    val url: String,
    val cover: String
)
