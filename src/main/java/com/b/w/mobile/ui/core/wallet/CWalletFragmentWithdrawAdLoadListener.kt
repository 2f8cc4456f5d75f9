/*
 * Loader callback for CWalletFragment's pre-withdraw ad. A loaded ad is shown over the fragment's
 * root view with CWalletFragmentWithdrawAdEventListener, which goes on to the withdraw request. A
 * failed load asks the activity to update and logs.
 */
package com.b.w.mobile.ui.core.wallet

import adload.AdLoadListener
import adcache.CachedAd
import analytics.Analytics
import com.b.w.mobile.ui.core.wallet.ToastHelper
import app.progress.ui.TextLogger
import app.text2.StringDecoder

/**
 * 广告加载监听器
 */

class CWalletFragmentWithdrawAdLoadListener(private val fragment: CWalletFragment) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: CachedAd) {
        Analytics.trackLoaded(StringDecoder.decode("", ""))
        // requireActivity throws if the fragment is no longer attached when the ad arrives.
        val activity = fragment.requireActivity()
        val layout = fragment.binding.root
        adFlyweight.show(
            activity,
            layout,
            CWalletFragmentWithdrawAdEventListener(fragment)
        )
    }

    override fun onAdFailed() {
        Analytics.trackLoaded(StringDecoder.decode("", ""))
        fragment.requestActivityUpdate()
        TextLogger.log("", "", ToastHelper)
    }

}
