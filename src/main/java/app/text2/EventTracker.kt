/*
 * Forwards each event name from the ad loader to analytics unchanged.
 */
package app.text2

import ad.loader.EventCallback
import analytics.Analytics

// Analytics event callback
class EventTracker : EventCallback {
    override fun onEvent(event: String) {
        Analytics.trackEvent(event)
    }
}
