/*
 * Handles the wallet activity's withdraw ad load: failure closes its loading dialog, success shows
 * the ad.
 */
package com.b.w.mobile.ui.core.wallet

import cache.CachedAd as AdHandle
import loader.AdLoadListener
import permission.ToastHelper
import app.progress.ui.TextLogger

class WithdrawAdLoadListener(private val activity: WalletActivityV2): AdLoadListener {

    /**
     * 广告加载失败/onFailed
     */
    override fun onAdFailed() {
        activity.dismissLoadingDialog()
        TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
    }

    /**
     * 广告加载成功/onLoaded
     */
    override fun onAdLoaded(adFlyweight: AdHandle) {
        // Shows the ad in the binding's root layout, with a listener for its later events.
        adFlyweight.showAd(activity, activity.binding.rootLayout, WalletActivityV2WithdrawAdEventListener(activity))
    }
}
