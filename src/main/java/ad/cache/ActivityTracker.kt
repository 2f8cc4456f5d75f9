/*
 * Implements the Application activity lifecycle callbacks and forwards each event except
 * save-instance-state to the optional ActivityListener. It also records the last started activity
 * and sums the time from each start to its stop.
 */
package ad.cache

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker(private val transferCallback: ActivityListener? = null) :
    Application.ActivityLifecycleCallbacks {
    private var startTime: Long = 0L
    /**
     * Milliseconds summed as each stop time minus the latest start time; e.g. a start at 1000 and
     * a stop at 4000 add 3000.
     */
    var visibleDuration: Long = 0L
        private set

    var currentActivity: Activity? = null
        private set


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        transferCallback?.onCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startTime = System.currentTimeMillis()
        currentActivity = activity
        transferCallback?.onStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        transferCallback?.onResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        transferCallback?.onPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        val endTime = System.currentTimeMillis()
        visibleDuration += (endTime - startTime)
        transferCallback?.onStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared when any activity is destroyed, without checking that it is the stored one.
        currentActivity = null
        transferCallback?.onDestroyed(activity)
    }
}
