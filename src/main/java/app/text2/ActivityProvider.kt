/*
 * Answers requests for the foreground activity by delegating to the shared ActivityTracker
 * singleton.
 */
package app.text2

import ad.base.CurrentActivityProvider
import android.app.Activity
import app.core.ActivityTracker

// Current activity provider
class ActivityProvider : CurrentActivityProvider {
    override fun getCurrentActivity(): Activity? {
        return ActivityTracker.instance().currentActivity
    }
}
