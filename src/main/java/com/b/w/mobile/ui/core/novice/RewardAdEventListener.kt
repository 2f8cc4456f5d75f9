/*
 * Receives events from a displayed reward ad and reports bids and clicks to analytics; show and
 * error events do nothing.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError
import analytics.Tracker
import app.text2.StringDecoder

class RewardAdEventListener : AdEventListener {
    override fun onAdShow() {
    }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // The bid arguments go through the validator before the bid is tracked.
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        Tracker.trackBid(StringDecoder.decode("", ""))
    }

    override fun onAdClick() {
        // Each click on the ad is tracked once per callback.
        Tracker.trackClick(StringDecoder.decode("", ""))
    }

    override fun onAdError(adError: ApiError) {

    }
}
