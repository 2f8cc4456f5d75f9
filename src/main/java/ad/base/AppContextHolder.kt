/*
 * Holds the process-wide Android Context and an optional ClusterConfig in one singleton, so other
 * code can reach them without passing them around. The screen-size and dp/px helpers read display
 * metrics from that context, so setAppContext must run before any of them. getConfigOrDefault
 * returns the config that was set, or a default built lazily when none was.
 */
package ad.base

import android.annotation.SuppressLint
import android.content.Context
import java.util.Calendar
import time.CalendarUtils

@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    private var appConfig: ClusterConfig? = null
    private var appContext: Context? = null

    /**
     * The default ClusterConfig is built once, on first use, and the same instance is returned
     * afterwards.
     */
    private val defaultConfigLazy = lazy { ClusterConfig(ClusterConfig.Builder()) }

    val context: Context
        /**
         * Throws NullPointerException if setAppContext was never called or was last given null.
         */
        @JvmName("context") get() = appContext!!
    fun getContext(): Context = context

    fun dpToPx(dp: Float): Float {
        val density = context.resources.displayMetrics.density
        // Adds 0.5 before returning, for example 10 dp at density 2 gives 20.5.
        return dp * density + 0.5f
    }

    fun getConfigOrDefault(): ClusterConfig = getConfig() ?: getDefaultConfig()

    fun getConfig(): ClusterConfig? = appConfig

    fun startOfDay(timestamp: Long): Long = CalendarUtils.calendarWith(timestamp, Calendar.HOUR_OF_DAY, 0).apply {
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    fun getDefaultConfig(): ClusterConfig = defaultConfigLazy.value
    fun getAppContext(): Context? = appContext
    fun getScreenHeight(): Int = context.resources.displayMetrics.heightPixels
    fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels

    fun pxToDp(px: Float): Float {
        val density = context.resources.displayMetrics.density
        // Also adds 0.5, for example 30 px at density 2 gives 15.5.
        return px / density + 0.5f
    }

    fun setAppContext(context: Context?) {
        appContext = context
    }

    // The holder and its config under the names other files use.
    val instance: AppContextHolder get() = this
    fun config(): ClusterConfig = getConfigOrDefault()

    fun setConfig(config: ClusterConfig?) {
        appConfig = config
    }
}
