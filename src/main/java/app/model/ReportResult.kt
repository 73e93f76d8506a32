package app.model

/**
 * The server's answer to a report of a book, chapter or comment: its code and the message shown to
 * the user.
 */
data class ReportResult(
    val code: Int,
    val message: String
)
