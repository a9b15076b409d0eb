/*
 * Converts epoch times to display strings and parses date or time text back to epoch milliseconds,
 * for chat headers, order dates and media durations. getChatHeaderTime, getDateFromTimeStamp and
 * getOnlyDateTimeStamp accept either seconds or milliseconds and multiply values below 10^12 by
 * 1000 first, while getSrviceProviderFormatedDate always takes seconds. getChatHeaderTime falls
 * back to getOnlyDateTimeStamp for older times. The object holds no state, and each call builds
 * its own SimpleDateFormat.
 */
package lorvabex.utils

import android.content.Context
import com.iw.wealthtracker.R

import java.sql.Timestamp
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeDateUtils {
    /**
     * These are Int millisecond units; the largest, WEEK_MILLIS at 604,800,000, still fits in an
     * Int.
     */
    private const val SECOND_MILLIS = 1000
    private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private const val DAY_MILLIS = 24 * HOUR_MILLIS
    private const val WEEK_MILLIS = 7 * DAY_MILLIS

    fun getChatHeaderTime(context: Context, time: Long): String? {
        return with(context) {
            var timeMillis = time
            // Values below 1e12 are treated as seconds
            if (timeMillis < 1000000000000L) {
                timeMillis *= SECOND_MILLIS
            }
            val now = System.currentTimeMillis()
            // Future times and values of zero or below get null instead of a label.
            if (timeMillis <= now && timeMillis > 0) {
                val diff = now - timeMillis
                when {
                    // Buckets go by elapsed time, not calendar day: a message 20 hours old is
                    // "today" even if it was sent before midnight, and one 30 hours old is
                    // "yesterday".
                    diff < DAY_MILLIS -> this.getString(R.string.today)
                    diff < 2 * DAY_MILLIS -> this.getString(R.string.yesterday)
                    else -> getOnlyDateTimeStamp(timeMillis)
                }
            } else {
                null
            }
        }
    }

    fun getTimeFromTimeStamp(timestamp: Long): String {
        val d = Date(timestamp)
        // The input is used as raw milliseconds, with no seconds scaling here.
        return SimpleDateFormat(" HH:mm a", Locale.ENGLISH).format(d)
    }

    fun getDateFromTimeStamp(timestamp: Long): String {
        var timeMillis = timestamp
        if (timeMillis < 1000000000000L) {
            timeMillis = timeMillis * SECOND_MILLIS
        }
        val d = Date(timeMillis)
        return SimpleDateFormat("yyyy/MM/dd, hh:mm a", Locale.ENGLISH).format(d)
    }

    fun getOnlyDateTimeStamp(timestamp: Long): String {
        var timeMillis = timestamp
        if (timeMillis < 1000000000000L) {
            timeMillis = timeMillis * SECOND_MILLIS
        }
        val d = Date(timeMillis)
        return SimpleDateFormat("dd MMM,yyyy", Locale.ENGLISH).format(d)
    }

    fun getSrviceProviderFormatedDate(timestamp: Long): String {
        // The input is always seconds, so 1700000000 becomes 1,700,000,000,000 ms before
        // formatting.
        val d = Date(timestamp * SECOND_MILLIS)
        return SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(d)
    }

    fun getTimeStampFromDate(str_date: String): Long {
        // With no locale given, the default locale and time zone apply, so the result is local
        // midnight of the given day.
        val formatter: DateFormat = SimpleDateFormat("dd-MM-yyyy")
        var milliseconds: Long = 0
        try {
            val mDate = formatter.parse(str_date) as Date
            milliseconds = mDate.time
        } catch (e: ParseException) {
        }
        // Stays 0 when the text can't be parsed as dd-MM-yyyy.
        return milliseconds
    }

    fun getTimeStampFromTime(time: String): Long {
        // In this pattern mm is minutes, not month.
        val formatter: DateFormat = SimpleDateFormat("HH mm")
        var milliseconds: Long = 0
        try {
            // With no date fields, the parsed date falls on 1 January 1970 in the default zone, so
            // "09 30" gives the offset of 09:30 local time from the epoch.
            val mDate = formatter.parse(time) as Date
            milliseconds = mDate.time
        } catch (e: ParseException) {
        }
        return milliseconds
    }

    @Throws(ParseException::class)
    fun getTimeStamp(date1: String): Long {
        var timeStampDate = 0L

        val format = SimpleDateFormat("yyyy-MM-dd hh:mm:ss a")
        // Unlike the two parsers above, a ParseException here propagates to the caller.
        val date = format.parse(date1)
        println("gpsdate :$date")
        timeStampDate = date.time
        // Wrapping in Timestamp and reading time back yields the same millisecond value.
        return Timestamp(timeStampDate).time
    }

    fun getWeekDays(calendar: Calendar): String {
        var Day_of_week = ""
        // Fixed English abbreviations are used whatever the device locale.
        when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> Day_of_week = "Mon"
            Calendar.TUESDAY -> Day_of_week = "Tue"
            Calendar.WEDNESDAY -> Day_of_week = "Wed"
            Calendar.THURSDAY -> Day_of_week = "Thu"
            Calendar.FRIDAY -> Day_of_week = "Fri"
            Calendar.SATURDAY -> Day_of_week = "Sat"
            Calendar.SUNDAY -> Day_of_week = "Sun"
        }
        return Day_of_week
    }

    fun duration(mDuration: Long): String {
        // The input is in seconds: 3725 gives hours 1, mins 2 and secs 5, so "1:2:5", while 125
        // gives "2:5". Parts are not zero-padded.
        val duration = mDuration.toInt()
        val hours = duration / 3600
        val remainingMinutes = duration - hours * 3600
        val mins = remainingMinutes / 60
        val remainingSeconds = remainingMinutes - mins * 60
        val secs = remainingSeconds
        var mediaTime = ""
        if (hours > 0) {
            mediaTime = "$hours:$mins:$secs"
        } else {
            mediaTime = "$mins:$secs"
        }
        return mediaTime
    }

    /**
     * Today at midnight (device time zone) as an ISO timestamp, e.g. "2024-01-05T00:00:00.000Z":
     * the trade date of an NSE order.
     */
    fun getZeroTimeStampForNseOrder(): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(calendar.time)
    }
}
