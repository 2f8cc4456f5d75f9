package calendar

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.TimeZone
import neo.android.ctscroge.tjb.R

/** The app's reminders in the user's calendar. */
object CalendarHelper {

    fun hasCalendarPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED

    /** Adds the app's reminder for tomorrow 9:00 to the first calendar (every day when [daily]). */
    fun scheduleEvents(context: Context, daily: Boolean) {
        if (!hasCalendarPermission(context)) return
        val resolver = context.contentResolver
        val calendarId = resolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        val start = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, context.getString(R.string.app_name))
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            if (daily) {
                put(CalendarContract.Events.DURATION, "PT15M")
                put(CalendarContract.Events.RRULE, "FREQ=DAILY")
            } else {
                put(CalendarContract.Events.DTEND, start + 15 * 60 * 1000L)
            }
        }
        resolver.insert(CalendarContract.Events.CONTENT_URI, event)
    }
}
