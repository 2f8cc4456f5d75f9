package app.time

import java.util.Calendar

/** Calendars of a moment with one field set. */
object DateTruncator {
    /** A calendar at [timeMillis] with [field] set to [value]. */
    fun truncate(timeMillis: Long, field: Int, value: Int): Calendar = Calendar.getInstance().apply {
        timeInMillis = timeMillis
        set(field, value)
    }
}
