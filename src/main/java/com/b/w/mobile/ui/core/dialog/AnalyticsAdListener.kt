/*
 * Sends ad events from a BaseRPDialog to Analytics under the dialog's analytics name. A bid result
 * is tracked as a resume and a click as a skip, while shows and errors are dropped.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import analytics.Analytics
import ads.error.ApiError
import app.text2.StringDecoder

/**
 * The class is open, so subclasses may override single callbacks.
 */
internal open class AnalyticsAdListener(
    private val dialog: BaseRPDialog<*>
) : AdEventListener {

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdArgsValidator.validate(
            "", "", uuid,
            "", "", adId, "", "", requestId
        )
        Analytics.trackResume(dialog.getAnalyticsName() + StringDecoder.decode("", ""))
    }

    override fun onAdShow() {
    }

    override fun onAdClick() {
        Analytics.trackSkip(dialog.getAnalyticsName() + StringDecoder.decode("", ""))
    }

    override fun onAdError(adError: ApiError) {
    }
}
