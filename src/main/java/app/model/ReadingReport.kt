package app.model

/**
 * The answer to a reading-time report: when to report next (seconds; 0 stops the timer), and the
 * notice to show with the page it opens.
 */
data class ReadingReport(
    val nextInterval: Int,
    val target: String,
    val showNotice: Boolean,
    val message: String
)
