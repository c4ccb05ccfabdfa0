/*
 * Calendar-based helpers in the device's local time zone: day comparisons, plus formatters that
 * turn seconds, milliseconds or message tokens into clock strings. The millisecond and token forms
 * divide down to seconds and share formatTimeS.
 */
package com.taldazo.venus.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date checks and duration / message time formatting.
 */
object TimeUtils {

    /** Epoch seconds of today's local midnight. */
    val currentTimeDate: Long
        @JvmName("currentTimeDate") get() = getCurrentTimeDate()

    @JvmStatic
    fun getCurrentTimeDate(): Long {
        val calendar = Calendar.getInstance()
        // All four time fields are cleared, not just the hour, to reach exact midnight, e.g.
        // 14:30:12.500 becomes 00:00:00.000 on the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis / 1000
    }

    /** True when calendar falls on the local day targetDay days from today (0 today, 1 tomorrow). */
    @JvmStatic
    fun isTargetDay(calendar: Calendar, targetDay: Int): Boolean {
        val target = Calendar.getInstance()
        // add rolls over into the next year, e.g. targetDay 1 on 31 December gives 1 January,
        // which is why YEAR is compared as well as DAY_OF_YEAR.
        target.add(Calendar.DAY_OF_YEAR, targetDay)
        return target.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                target.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
    }

    /** Seconds as "HH:mm:ss"; negative values count as 0. */
    @JvmStatic
    fun formatTimeS(seconds: Long): String {
        val total = seconds.coerceAtLeast(0)
        // Hours are not capped at 24, e.g. 90061 seconds gives "25:01:01".
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }

    /** Seconds as "HH:mm:ss"; null for a negative value. */
    @JvmStatic
    fun secToTime(seconds: Int): String? {
        if (seconds < 0) return null
        return formatTimeS(seconds.toLong())
    }

    /** Milliseconds as "HH:mm:ss". */
    @JvmStatic
    fun getTimeHMS(millis: Long): String = formatTimeS(millis / 1000)

    /** Milliseconds as "HH:mm:ss". */
    @JvmStatic
    fun toHourMinSec(millis: Long): String = formatTimeS(millis / 1000)

    /**
     * A message time token (milliseconds x 10000) as local time: "HH:mm" today, "MM/dd HH:mm"
     * earlier this year, "yyyy/MM/dd HH:mm" before that.
     */
    @JvmStatic
    fun formatMessageTime(timeToken: Long): String {
        // Dividing the token by 10000 gives epoch milliseconds, e.g. 17000000000000000 becomes
        // 1700000000000.
        val millis = timeToken / 10000
        val time = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        val pattern = when {
            isTargetDay(time, 0) -> "HH:mm"
            // Only reached for dates that are not today, so a date earlier this year gets the
            // month and day.
            time.get(Calendar.YEAR) == now.get(Calendar.YEAR) -> "MM/dd HH:mm"
            else -> "yyyy/MM/dd HH:mm"
        }
        // A new SimpleDateFormat is built for each call because the class is not thread-safe. It
        // formats in the default time zone.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }
}
