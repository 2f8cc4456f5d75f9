/*
 * Reacts to remind ad events for the wallet activity. A click closes the activity's loading
 * dialog, and a bid result notifies the activity only when the listener was built with enabled
 * set.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import ads.error.ApiError

class RemindAdListener(
    private val activity: DWalletActivity,
    private val enabled: Boolean
) : AdEventListener {
    override fun onAdShow() {
    }

    override fun onAdClick() {
        // Dismissing with state loss allowed avoids an exception if the activity has already saved
        // its state.
        activity.loadingDialog().dismissAllowingStateLoss()
    }

    override fun onAdError(adError: ApiError) {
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
        // When enabled is false, the bid result is ignored.
        if(enabled){
            activity.onRemindAdResult()
        }
    }

}
