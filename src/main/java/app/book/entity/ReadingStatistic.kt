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

    /** The day's total seconds, as the Java callers read it. */
    @JvmField val duration: Int = totalTimeSeconds

    /** The seconds not reported yet, as the Java callers read it. */
    @JvmField val totalDuration: Int = pendingTimeSeconds

    companion object {
        /**
         * This row with new total and pending seconds; date and userId stay (mask 3 marks those two
         * as kept).
         */
        @JvmStatic
        fun copy(statistic: ReadingStatistic, duration: Int, totalDuration: Int, mask: Int) =
            statistic.copy(totalTimeSeconds = duration, pendingTimeSeconds = totalDuration)

        /**
         * This row with [pending] seconds not reported and [duration] as the total; date and userId
         * stay (the mask marks the kept fields).
         */
        @JvmStatic
        fun withValues(statistic: ReadingStatistic, pending: Int, duration: Int, mask: Int) =
            statistic.copy(totalTimeSeconds = duration, pendingTimeSeconds = pending)
    }
}
