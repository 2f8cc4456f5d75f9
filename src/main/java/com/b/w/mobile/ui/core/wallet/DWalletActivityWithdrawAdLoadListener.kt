/*
 * Bridges ad loading to ad display for withdrawals in DWalletActivity. A loaded CachedAd is shown
 * in the binding's adContainer with DWalletActivityWithdrawAdEventListener attached. A failed load
 * records the load event, closes the loading dialog and logs a message.
 */
package com.b.w.mobile.ui.core.wallet

import ads.CachedAd
import analytics.Analytics
import loader.AdLoadListener
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import utils.ToastUtils

class DWalletActivityWithdrawAdLoadListener(
    private val activity: DWalletActivity,
) : AdLoadListener {

    override fun onAdLoaded(ad: CachedAd) {
        Analytics.trackLoad(StringDecoder.decode("", ""))
        ad.show(activity, activity.binding.adContainer, DWalletActivityWithdrawAdEventListener(activity = activity))
    }

    override fun onAdFailed() {
        Analytics.trackLoad(StringDecoder.decode("", ""))
        activity.dismissLoadingDialog()
        TextLogger.log("", "", ToastUtils)
    }
}
