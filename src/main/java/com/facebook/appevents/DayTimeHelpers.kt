// The app's day and time-text helpers that callers reach under this name.
package com.facebook.appevents

import android.content.Context
import com.fentalix.app.R
import java.util.Calendar
import java.util.Locale

object DayTimeHelpers {
    /** The start (local midnight) of the day holding the time, in milliseconds. */
    @JvmStatic
    fun startOfDay(timeMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /** Whether both times fall on the same local day. */
    @JvmStatic
    fun isSameDay(firstMillis: Long, secondMillis: Long): Boolean = startOfDay(firstMillis) == startOfDay(secondMillis)

    /** Whether the time falls on today. */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean = isSameDay(timeMillis, System.currentTimeMillis())

    /** The seconds split into days, hours, minutes and seconds, filled into the format. */
    @JvmStatic
    fun formatDuration(seconds: Long, format: String): String {
        val days = seconds / 86400L
        val hours = seconds % 86400L / 3600L
        val minutes = seconds % 3600L / 60L
        return String.format(Locale.getDefault(), format, days, hours, minutes, seconds % 60L)
    }

    /** How long ago the time (epoch seconds) was, as text: latest, minutes, hours, days, weeks, months, years. */
    @JvmStatic
    fun formatRelativeTime(context: Context, timeSeconds: Int): String {
        val resources = context.resources
        val diff = (System.currentTimeMillis() - timeSeconds.toLong() * 1000L) / 1000L
        if (diff < 60) return resources.getString(R.string.relate_time_latest)
        val minutes = diff / 60
        if (minutes < 60) return resources.getQuantityString(R.plurals.relate_time_minute_ago, minutes.toInt(), minutes)
        val hours = diff / 3600
        if (hours < 24) return resources.getQuantityString(R.plurals.relate_time_hour_ago, hours.toInt(), hours)
        val days = hours / 24
        if (days < 7) return resources.getQuantityString(R.plurals.relate_time_day_ago, days.toInt(), days)
        if (days < 30) return resources.getQuantityString(R.plurals.relate_time_week_ago, (days / 7).toInt(), days / 7)
        val months = days / 30
        if (months < 12) return resources.getQuantityString(R.plurals.relate_time_month_ago, months.toInt(), months)
        return resources.getQuantityString(R.plurals.relate_time_year_ago, (months / 12).toInt(), months / 12)
    }
}
