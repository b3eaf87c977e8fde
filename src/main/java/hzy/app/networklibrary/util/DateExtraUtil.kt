/*
 * Turns epoch-millisecond timestamps, Date and Calendar values into display strings, and parses a
 * few string forms back into timestamps. All formatting uses SimpleDateFormat with Locale.CHINA
 * and the device's default time zone. Relative and day-of-week text comes from string resources
 * fetched through App.instance(), so those functions need the application instance set before they
 * run. Many formatters pick a shorter pattern when the timestamp falls in the current year, which
 * they find by comparing formatted year strings with the current clock. Each call builds a new
 * SimpleDateFormat, so no formatter state is shared between calls.
 */
package hzy.app.networklibrary.util

import hzy.app.networklibrary.R
import hzy.app.networklibrary.base.App
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale


/**
 * 在线时间 根据传入时间戳转化为***以前
 */
fun Long.toOnline(): String =
        Math.abs(if (this == 0L) 0L else System.currentTimeMillis() - this).let {
            // The gap is absolute, so future timestamps are ranked the same way as past ones; a
            // zero timestamp gives a gap of 0 and lands in the first branch.
            when {
                0 <= it && 60000 > it -> App.instance()!!.getString(R.string.time_ganggang)
                // Minutes round up by adding one to the whole count: a gap of 90000 ms gives 1 + 1
                // = 2 minutes.
                60000 <= it && 3600000 > it -> "${(it / 60000 + 1).toInt()}${App.instance()!!.getString(R.string.time_fenzhong_qian)}"
                // Hours are truncated: a gap of 7,500,000 ms gives 2. Gaps of a day or more fall
                // through to the empty string.
                3600000 <= it && 86400000 > it -> "${(it / 3600000).toInt()}${App.instance()!!.getString(R.string.time_xiaoshi_qian)}"
                else -> ""
            }
        }


/**
 * A null value maps to 0, and a non-null value passes through unchanged.
 */
fun Long?.timToLong(): Long = try {
    this ?: 0
} catch (e: Exception) {
    e.printStackTrace()
    try {
        this ?: 0L
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}

/**
 * 时间字符串转换为时间戳
 */
fun String?.timToLong(): Long = if (isNullOrEmpty()) 0L else try {
    // Only the full pattern with seconds is accepted here; a null parse result falls back to the
    // current time.
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(this)?.time ?: System.currentTimeMillis()
} catch (e: Exception) {
    e.printStackTrace()
    try {
        // When date parsing throws, the text is read as a plain number of milliseconds, so "12345"
        // gives 12345; anything else ends at 0.
        this?.toLong() ?: 0L
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}

/**
 * These five aliases all delegate to toSumTimeVod, so changing that function changes each of them.
 */
fun Long.toSumTime(): String = toSumTimeVod()

fun Long.toSumTimeRangeHour(): String = toSumTimeVod()


fun Long.toSumTimeRange(): String = toSumTimeVod()

fun Long.toSumTimeRangeCreateTime(): String = toSumTimeVod()

fun Long.toSumTime2(): String = toSumTimeVod()

/**
 * 视频列表的更新时间
 */
fun Long.toSumTimeVod(): String =
        if ((0 <= Math.abs(if (this == 0L) 0L else System.currentTimeMillis() - this))
                && (172800000 > Math.abs(if (this == 0L) 0L else System.currentTimeMillis() - this))) {
            // Within two days either side of now (an absolute gap below 172800000 ms), a timestamp
            // on today's date shows only HH:mm.
            when {
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(this))
                        .equals(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())) -> {
                    SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(this))
                }
                SimpleDateFormat("yyyy", Locale.CHINA).format(Date(this))
                        .equals(SimpleDateFormat("yyyy", Locale.CHINA).format(Date())) -> {
                    SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(this))
                }
                else -> {
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(this))
                }
            }
        } else {
            // Outside the two-day window the time-only form is never offered; the year test alone
            // chooses between the month-day form and the full date.
            when {
                SimpleDateFormat("yyyy", Locale.CHINA).format(Date(this))
                        .equals(SimpleDateFormat("yyyy", Locale.CHINA).format(Date())) -> {
                    SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(this))
                }
                else -> {
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(this))
                }
            }
        }

/**
 * 钱包列表时间格式 不带星期
 */
fun Long.toMonthDayQianbao() =
        if (SimpleDateFormat("yyyy", Locale.CHINA).format(Date(this))
                        .equals(SimpleDateFormat("yyyy", Locale.CHINA).format(Date()))) {
            // The month has no leading zero in this pattern, unlike most other patterns here.
            SimpleDateFormat("M-dd HH:mm:ss", Locale.CHINA).format(Date(this))
        } else {
            SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.CHINA).format(Date(this))
        }

/**
 * 根据是否同年显示
 * monthStr = "MM-dd HH:mm:ss" monthYearStr = "yyyy-MM-dd HH:mm:ss"
 */
fun Long.toTimeSameYear(monthStr: String = "MM-dd HH:mm:ss", monthYearStr: String = "yyyy-MM-dd HH:mm:ss") =
        if (SimpleDateFormat("yyyy", Locale.CHINA).format(Date(this))
                        .equals(SimpleDateFormat("yyyy", Locale.CHINA).format(Date()))) {
            // Callers may pass any SimpleDateFormat patterns; an invalid pattern throws
            // IllegalArgumentException from the constructor.
            SimpleDateFormat(monthStr, Locale.CHINA).format(Date(this))
        } else {
            SimpleDateFormat(monthYearStr, Locale.CHINA).format(Date(this))
        }


/**
 * 朋友圈日期 如10
 */
fun Long.toMonthPyq() = SimpleDateFormat("M", Locale.CHINA).format(Date(this))

/**
 * 朋友圈日期 如08
 */
fun Long.toDayPyq() = SimpleDateFormat("dd", Locale.CHINA).format(Date(this))

/**
 * 朋友圈日期 如2018-10
 */
fun Long.toYearMonthPyq() = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date(this))

/**
 * isShowYear：显示不显示年份
 */
fun Long.toSumTime3(isShowYear: Boolean = false): String =
        if (isShowYear) {
            // Forcing the year skips the same-year check entirely.
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(this))
        } else
            if (SimpleDateFormat("yyyy", Locale.CHINA).format(Date(this))
                            .equals(SimpleDateFormat("yyyy", Locale.CHINA).format(Date()))) {
                SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(this))
            } else {
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(this))
            }

/**
 * 邀阅时间显示
 */
fun Long.toYaoyueTime(isShowYear: Boolean = false): String =
        if (isShowYear) {
            // The result holds a newline between the date and the time, so it spans two lines
            // wherever it is shown.
            SimpleDateFormat("yyyy年M月d日\nHH:mm", Locale.CHINA).format(Date(this))
        } else
            if (SimpleDateFormat("yyyy", Locale.CHINA).format(Date(this))
                            .equals(SimpleDateFormat("yyyy", Locale.CHINA).format(Date()))) {
                SimpleDateFormat("M月d日\nHH:mm", Locale.CHINA).format(Date(this))
            } else {
                SimpleDateFormat("yyyy年M月d日\nHH:mm", Locale.CHINA).format(Date(this))
            }

/**
 * 生日
 */
fun Long.toBirthday() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(this))

/**
 * Parsing starts at the beginning of the string, so the text must open with a year; otherwise
 * ParseException is thrown.
 */
fun String.toYear(): Date = SimpleDateFormat("yyyy", Locale.CHINA).parse(this)

/**
 * 根据微信交易明细
 */
//明细-日期 如2018
fun Long.toYearWx() = SimpleDateFormat("yyyy", Locale.CHINA).format(Date(this))

//明细-日期 如10
fun Long.toDayWx() = SimpleDateFormat("dd", Locale.CHINA).format(Date(this))

/**
 * Compares the formatted year with the current year, which is the same test the formatters above
 * use inline.
 */
fun Long.isSameYear() = SimpleDateFormat("yyyy", Locale.CHINA).format(Date(this))
        .equals(SimpleDateFormat("yyyy", Locale.CHINA).format(Date()))

/**
 * Returns a fresh formatter that callers can reuse with toCustomFormat; SimpleDateFormat keeps
 * internal state, so a shared instance should stay on one thread.
 */
fun getSimpleDateFormat(format: String = "yyyy-MM-dd") = SimpleDateFormat(format, Locale.CHINA)

fun Long.toCustomFormat(sdf: SimpleDateFormat) = sdf.format(Date(this))

fun Long.toYearMonthDayWx() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(this))

fun Long.toYearMonthDayVip(formatStr: String = "yyyy-MM-dd") =
        SimpleDateFormat(formatStr, Locale.CHINA).format(Date(this))

fun Long.toYearMonthDayQianbao() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(this))

//如 07
fun Long.toMonthWx() = SimpleDateFormat("MM", Locale.CHINA).format(Date(this))

/**
 * String类型日期转化为Long
 */
fun String.toDateLong() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(this).time

/**
 * Date类型日期转化为月-日
 */
fun Date.toMonth() = SimpleDateFormat("MM-dd", Locale.CHINA).format(this)

/**
 * Wraps the millisecond value without checks; negative values give instants before the epoch.
 */
fun Long.toDate() = Date(this)

/**
 * Date类型日期转化为星期几
 */

fun Date.toWeek(): String = this.time.toWeek()

/**
 * Reads the day of week in the default time zone through Calendar and maps each of the seven
 * constants to a string resource.
 */
fun Long.toWeek(): String {
    val c = Calendar.getInstance()
    c.time = Date(this)
    return when(c.get(Calendar.DAY_OF_WEEK)){
        Calendar.SUNDAY -> {
            // App.instance()!! throws NullPointerException if the application instance has not
            // been set.
            App.instance()!!.getString(R.string.time_zhouri)
        }
        Calendar.MONDAY -> {
            App.instance()!!.getString(R.string.time_zhouyi)
        }
        Calendar.TUESDAY -> {
            App.instance()!!.getString(R.string.time_zhouer)
        }
        Calendar.WEDNESDAY -> {
            App.instance()!!.getString(R.string.time_zhousan)
        }
        Calendar.THURSDAY -> {
            App.instance()!!.getString(R.string.time_zhousi)
        }
        Calendar.FRIDAY -> {
            App.instance()!!.getString(R.string.time_zhouwu)
        }
        Calendar.SATURDAY -> {
            App.instance()!!.getString(R.string.time_zhouliu)
        }
        else -> {
            ""
        }
    }
}

/**
 * Uses the same mapping as Long.toWeek but reads this calendar's own fields, so its time zone
 * applies rather than the default one.
 */
fun Calendar.toWeek(): String =
        when(get(Calendar.DAY_OF_WEEK)){
            Calendar.SUNDAY -> {
                App.instance()!!.getString(R.string.time_zhouri)
            }
            Calendar.MONDAY -> {
                App.instance()!!.getString(R.string.time_zhouyi)
            }
            Calendar.TUESDAY -> {
                App.instance()!!.getString(R.string.time_zhouer)
            }
            Calendar.WEDNESDAY -> {
                App.instance()!!.getString(R.string.time_zhousan)
            }
            Calendar.THURSDAY -> {
                App.instance()!!.getString(R.string.time_zhousi)
            }
            Calendar.FRIDAY -> {
                App.instance()!!.getString(R.string.time_zhouwu)
            }
            Calendar.SATURDAY -> {
                App.instance()!!.getString(R.string.time_zhouliu)
            }
            else -> {
                ""
            }
        }

/**
 * Calendar类型日期转化为月-日
 */

fun Calendar.toMonthDay() = SimpleDateFormat("MM-dd", Locale.CHINA).format(time)

fun Calendar.toYear() = SimpleDateFormat("yyyy", Locale.CHINA).format(time)
fun Calendar.toHH() = SimpleDateFormat("HH", Locale.CHINA).format(time)
fun Calendar.toMM() = SimpleDateFormat("MM", Locale.CHINA).format(time)

/**
 * Calendar类型日期转化为年月日
 */

fun Calendar.toYearMonthDay() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time)
fun Calendar.toYearMonthDayFormatLine() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time)

fun Calendar.toYearMonthDayHourMinute() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time)

fun Calendar.toYearMonthDayHourMinuteSecond() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time)

/**
 * Calendar类型日期转化为时分秒
 */

fun Calendar.toHourMinuteSecond() = SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(time)

/**
 * long数据转化为时分秒
 */

fun Long.toHourMinuteSecond() = SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Date(this))

/**
 * Age is the difference of calendar years only; month and day are ignored, so a birth late in one
 * year counts as age 1 early in the next year.
 */
fun Long.toAge(): Int {
    return (Date().toYear() - this.toDate().toYear())
}

/**
 * Formats the year and converts it back to Int, so the result follows the default time zone.
 */
fun Date.toYear(): Int {
    val sdf = SimpleDateFormat("yyyy", Locale.CHINA)
    return sdf.format(this).toInt()
}

fun String.toAge(): Int {
    // The string is first parsed as a year through String.toYear, and the resulting Date is then
    // turned back into an Int.
    return (Date().toYear() - this.toYear().toYear())
}

fun Date.toAge(): Int {
    return (Date().toYear() - this.toYear())
}
