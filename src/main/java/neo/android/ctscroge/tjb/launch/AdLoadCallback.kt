/*
 * Handles the ad loader's result for the launcher activity. On success it stores the ad and sets
 * the loading flag to true. On failure it sets the flag to false. Either way it logs an analytics
 * start event, then calls onDone.
 */
package neo.android.ctscroge.tjb.launch

import ads.AdFlyweight
import analytics.Analytics
import app.text2.StringDecoder
import ad.loader.AdLoadListener

class AdLoadCallback(
    private val activity: BaseLauncherActivity,
    private val onDone: () -> Unit
) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        Analytics.trackStart(
            activity.analyticsName + StringDecoder.decode("", "")
        )
        activity.adFlyweight = adFlyweight
        activity.adLoadingState.value = true
        // onDone runs only after the ad and flag are written, so it sees the result.
        onDone()
    }

    override fun onAdFailed() {
        Analytics.trackStart(
            activity.analyticsName + StringDecoder.decode("", "")
        )
        activity.adLoadingState.value = false
        onDone()
    }
}
