package app.model

/**
 * A reader's three part scores of a book.
 */
data class ScoreDetail(
    val translationQuality: Int,
    val storyDevelopment: Int,
    val storyTheme: Int
)
