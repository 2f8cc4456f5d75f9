/*
 * Shows a loaded reward ad inside the dialog's container under the current activity and attaches a
 * RewardAdEventListener; load failures do nothing.
 */
package com.b.w.mobile.ui.core.novice

import ad.AdFlyweight
import ad.loader.AdLoadListener
import analytics.Tracker
import appstate.ActivityTracker as ActivityHolder
import app.text2.StringDecoder

class RewardAdLoadListener(private val dialog: NoviceCRewardDialog) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        // This runs before the activity check, so a show is tracked even when the ad is not
        // displayed.
        Tracker.trackShow(StringDecoder.decode("", ""))
        // The ad can only be shown while an activity is in front
        val activity = ActivityHolder.instance.activity ?: return
        val follower = dialog.getBindingOf().container
        adFlyweight.show2(activity, follower, RewardAdEventListener())
    }

    override fun onAdFailed() {
    }
}
