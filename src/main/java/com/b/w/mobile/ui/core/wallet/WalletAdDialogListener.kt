/*
 * Reacts to ad events for the wallet screen. A click dismisses the activity's noviceAdDialog, and
 * a bid result opens the coin dialog only when forwardCoinDialog is true. Show and error events
 * are ignored.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import ads.error.ApiError

class WalletAdDialogListener(private val activity:NewWalletActivity, private val forwardCoinDialog:Boolean): AdEventListener {

    override fun onAdShow() {
    }

    override fun onAdClick() {
        // dismissAllowingStateLoss avoids an exception if the activity state has already been
        // saved.
        activity.noviceAdDialog.dismissAllowingStateLoss()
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
        if (forwardCoinDialog) {
            activity.showCoinDialog()
        }
    }

}
