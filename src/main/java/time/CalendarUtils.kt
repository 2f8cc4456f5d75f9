/*
 * Passes its three arguments unchanged to DateTruncator.truncate and returns that Calendar.
 */
package time

import app.time.DateTruncator
import java.util.Calendar

/** Another name of [DateTruncator]. */
object CalendarUtils {
    fun calendarWith(timeMillis: Long, field: Int, value: Int): Calendar = DateTruncator.truncate(timeMillis, field, value)
}
