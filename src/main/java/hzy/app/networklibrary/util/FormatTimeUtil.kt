package hzy.app.networklibrary.util

import java.util.Locale

/**
 * Durations in milliseconds as counts or as clock texts.
 */
object FormatTimeUtil {
    private const val SECOND = 1000L
    private const val MINUTE = 60 * SECOND
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    /** Whole hours in ms (negative counts as 0). */
    @JvmStatic
    fun getHoursByMs(ms: Long): Long = Math.max(ms, 0L) / HOUR

    /** Whole days in ms (negative counts as 0). */
    @JvmStatic
    fun getDaysByMs(ms: Long): Long = Math.max(ms, 0L) / DAY

    /** "HH:mm:ss" (hours may pass 24), e.g. 3725000 → "01:02:05". */
    @JvmStatic
    fun formatTimeMsToHmsEn(ms: Long): String {
        val time = Math.max(ms, 0L)
        return String.format(Locale.US, "%02d:%02d:%02d", time / HOUR, time % HOUR / MINUTE, time % MINUTE / SECOND)
    }

    /** Like formatTimeMsToHmsEn without the hours while there are none: 90000 → "01:30". */
    @JvmStatic
    fun formatTimeMsToHmsmEn(ms: Long): String {
        val time = Math.max(ms, 0L)
        return if (time >= HOUR) formatTimeMsToHmsEn(time)
        else String.format(Locale.US, "%02d:%02d", time / MINUTE, time % MINUTE / SECOND)
    }
}
