/*
 * Holds a title, intro, type and url as plain text.
 */
package app.model

data class TortBookInfo(
    val title: String,
    val intro: String,
    val type: String,
    val url: String
)
