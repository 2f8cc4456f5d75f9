/*
 * Stores the chosen day mode and its start day in preferences, caches the mode in memory, and
 * counts days since that start. Touching the object runs init, which opens the task database, so
 * AppContext must already hold a context. getDayMode throws until setDayMode has saved a mode.
 */
package brivelin.day

import app.prefs.PreferenceStore
import app.data.DayTaskDatabaseHolder
import app.permission.AppContext
import app.permission.TimeUtils
import app.text2.StringDecoder
import java.util.concurrent.TimeUnit

object BriveLinDayManager {

    val dayModeKey = StringDecoder.decode("", "")
    val startDateKey = StringDecoder.decode("", "")
    val introShownKey = StringDecoder.decode("", "")
    private var cachedDayMode: Int? = null

    init {
        val context = AppContext.appContext
        // The !! throws if no context is set yet, and object initialization fails with it.
        DayTaskDatabaseHolder.initDatabase(context!!)
    }

    val dayModeOptions: List<Int> by lazy {
        listOf(3, 7, 14)
    }

    /**
     * Checks the cache, then preferences. The default 3 is never returned, because contains was
     * checked first.
     */
    fun getDayMode(): Int {
        if (cachedDayMode != null) {
            return cachedDayMode!!
        } else if (isDayModeSaved()) {
            val value = PreferenceStore.instance().getInt(dayModeKey, 3)
            cachedDayMode = value
            return value!!
        } else {
            throw RuntimeException(StringDecoder.decode("", ""))
        }
    }

    fun getDaysSinceStart(): Int {
        // 1-based day count since the day mode was first saved
        val now = TimeUtils.startOfDay(System.currentTimeMillis())
        val startDate = PreferenceStore.instance().getLong(startDateKey, now)
        // Division drops partial days. For example, a start two days before today gives 2 + 1 = 3,
        // and no saved start gives 1.
        return ((now - startDate) / TimeUnit.DAYS.toMillis(1)).toInt() + 1
    }

    /**
     * Only the first valid call saves the mode and start. Later calls ignore the argument and
     * reload the stored mode.
     */
    fun setDayMode(dayMode: Int) {
        if (!dayModeOptions.contains(dayMode)) {
            throw RuntimeException(StringDecoder.decode("", ""))
        }
        if (isDayModeSaved()) {
            cachedDayMode = PreferenceStore.instance().getInt(dayModeKey, 0)
        } else {
            cachedDayMode = dayMode
            PreferenceStore.instance().putInt(dayModeKey, dayMode)
            PreferenceStore.instance().putLong(startDateKey, TimeUtils.startOfDay(System.currentTimeMillis()))
        }
    }

    fun isDayModeSaved(): Boolean {
        return PreferenceStore.instance().contains(dayModeKey)
    }

    fun hasShownIntro(): Boolean {
        return PreferenceStore.instance().getBoolean(introShownKey, false)
    }

    fun markIntroShown() {
        PreferenceStore.instance().putBoolean(introShownKey, true)
    }
}
