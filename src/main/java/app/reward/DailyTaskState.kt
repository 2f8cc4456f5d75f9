/*
 * Tracks daily task progress in PreferenceStore: a stored count, a per-day flag and the last
 * recorded day. Each day check turns the current synced time into a day start with
 * TimeUtils.startOfDay, then compares against that value or builds a key from it.
 */
package app.reward

import storage.PreferenceStore
import app.permission.TimeUtils
import app.response.json.TimeSourceHolder
import app.text2.StringDecoder

object DailyTaskState {
    private val flagKeyPrefix = StringDecoder.decode("", "")
    private val countKey = StringDecoder.decode("", "")
    private val timeKey = StringDecoder.decode("", "")
    fun setCount(count: Int) {
        PreferenceStore.prefs().putInt(countKey, count)
    }

    fun getCount(): Int {
        return PreferenceStore.prefs().getInt(countKey, 0)
    }

    fun markTodayFlagSet() {
        // Appending the day start makes a separate key per day, so a new day reads false until it
        // is marked again.
        val key = flagKeyPrefix + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis())

        PreferenceStore.prefs().putBoolean(key, true)
    }

    fun isTodayFlagSet(): Boolean {
        val today = TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis())
        val key = flagKeyPrefix + today
        return PreferenceStore.prefs().getBoolean(key, false)
    }

    fun markTodayRecorded() {
        val today = TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis())
        PreferenceStore.prefs().putLong(timeKey, today)
    }

    var count: Int
        /**
         * JvmName avoids clashing with getCount() and setCount().
         */
        @JvmName("countValue") get() = getCount()
        @JvmName("countValue") set(value) = setCount(value)

    /** Whether today's sign-in is done. */
    fun isAvailable(): Boolean = isTodayRecorded()

    fun isTodayRecorded(): Boolean {
        val lastRecorded = PreferenceStore.prefs().getLong(timeKey, 0L)
        // 0 means nothing was ever recorded, so this returns false before computing today.
        if (lastRecorded == 0L) return false

        val today = TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis())
        return lastRecorded == today
    }
}
