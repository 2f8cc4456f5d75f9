package app.permission

import app.text2.StringDecoder
import app.time.DateTruncator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Long.floorToHour(): Long {
    return DateTruncator.truncate(this, Calendar.HOUR_OF_DAY, 0).apply {
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

fun Long.addHours(gap: Int) = Calendar.getInstance().apply {
    timeInMillis = this@addHours
    this.add(Calendar.HOUR, gap)
}.timeInMillis

fun Long.floorToMinute(): Long {
    return DateTruncator.truncate(this, Calendar.MINUTE, 0).apply {
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

fun Long.floorToDay(): Long {
    return DateTruncator.truncate(this, Calendar.DAY_OF_MONTH, 0).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

fun Long.getWeekOfYear() = Calendar.getInstance().run {
    timeInMillis = this@getWeekOfYear
    get(Calendar.WEEK_OF_YEAR)
}

fun Long.addYears(gap: Int) = Calendar.getInstance().apply {
    timeInMillis = this@addYears
    this.add(Calendar.YEAR, gap)
}.timeInMillis

fun Long.formatDate(pattern: String): String {
    return SimpleDateFormat(pattern, Locale.CHINA).format(Date(this))
}

@JvmField
val HOUR_PATTERN = StringDecoder.decode("", "")

fun Long.formatDuration(): String {
    return String.format(StringDecoder.decode("", ""),
        TimeUnit.MILLISECONDS.toHours(this),
        TimeUnit.MILLISECONDS.toMinutes(this) % 60,
        TimeUnit.MILLISECONDS.toSeconds(this) % 60)
}

@JvmField
val TIME_PATTERN = StringDecoder.decode("", "")


@JvmField
val DURATION_PATTERN = StringDecoder.decode("", "")
