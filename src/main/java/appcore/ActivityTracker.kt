package appcore

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities (registered at start-up through [getCallbacks]): the current one and how many are
 * alive. Every ActivityTracker name reaches this one; `getInstance()`, `instance`, `current` ... all give it.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null
        private set

    /** Activities created and not yet destroyed. */
    var baseStartedCount = 0
        private set

    val topActivity: Activity? get() = currentActivity
    val activity: Activity? get() = currentActivity

    @JvmStatic
    fun getInstance(): ActivityTracker = this
    @get:JvmName("instanceValue")
    val instance: ActivityTracker get() = this
    fun instance(): ActivityTracker = this
    val current: ActivityTracker get() = this
    fun current(): ActivityTracker = this
    fun currentActivity(): ActivityTracker = this
    fun getCallbacks(): Application.ActivityLifecycleCallbacks = this

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        baseStartedCount++
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        baseStartedCount--
        if (currentActivity === activity) currentActivity = null
    }
}
