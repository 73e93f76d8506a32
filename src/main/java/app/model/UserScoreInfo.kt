package app.model

/**
 * The user's own score of a book: whether it was given, the user's level and points, and the part
 * scores.
 */
data class UserScoreInfo(
    val isScored: Boolean,
    val level: Int,
    val points: Long,
    val scoreInfo: ScoreDetail
)
