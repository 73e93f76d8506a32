/*
 * Holds one chapter's id, title and text, as listed in an end-page book's chapters.
 */
package app.model

data class EndPageChapterContent(
    val id: Int,
    val title: String,
    val content: String,
)
