package calendar

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.TimeZone

/**
 * The calendar reminder offered after a withdrawal: asks for the calendar permission (answered in the activity's
 * onRequestPermissionsResult with [REQUEST_CODE]) and writes a daily event of the app into the user's calendar.
 */
object CalendarHelper {
    const val REQUEST_CODE = 12345
    private const val DAYS = 7
    private const val HOUR = 10
    private const val REMINDER_MINUTES = 5
    private val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    fun hasCalendarPermission(context: Context?): Boolean = context != null && permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestCalendarPermission(activity: Activity?) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
        }
    }

    /**
     * Writes one event a day at [HOUR] o'clock for the next [DAYS] days, titled with the app's name, into the first
     * writable calendar; with [withReminder] each event gets an alert [REMINDER_MINUTES] minutes before.
     * Returns how many events were written.
     */
    fun scheduleEvents(context: Context?, withReminder: Boolean): Int {
        if (context == null || !hasCalendarPermission(context)) return 0
        val resolver = context.contentResolver
        val calendarId = resolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return 0
        val title = context.applicationInfo.loadLabel(context.packageManager).toString()
        var written = 0
        for (day in 1..DAYS) {
            val start = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, day)
                set(Calendar.HOUR_OF_DAY, HOUR)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DTSTART, start)
                put(CalendarContract.Events.DTEND, start + 30 * 60 * 1000L)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(CalendarContract.Events.HAS_ALARM, if (withReminder) 1 else 0)
            }
            val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: continue
            written++
            if (withReminder) {
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, uri.lastPathSegment?.toLong())
                    put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                })
            }
        }
        return written
    }
}
