package app.book.entity

/**
 * One row of `reading_statistic`: a user's reading on the day that starts at [date] (seconds), the
 * day's total seconds and the seconds not reported yet.
 */
data class ReadingStatistic(
    val date: Int,
    val userId: Int,
    val totalTimeSeconds: Int,
    val pendingTimeSeconds: Int
) {
    /** A row as a query reads it, every column as a long. */
    constructor(date: Long, userId: Long, totalTimeSeconds: Long, pendingTimeSeconds: Long) :
        this(date.toInt(), userId.toInt(), totalTimeSeconds.toInt(), pendingTimeSeconds.toInt())
}
