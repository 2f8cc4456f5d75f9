/*
 * Handles the redeem ad load for WalletActivityV2. Both outcomes hide the ad loading dialog. A
 * failure also logs, and a success plays the cached ad in the root layout with a
 * WalletActivityV2RedeemAdEventListener, which then carries out the reward steps.
 */
package com.b.w.mobile.ui.core.wallet

import cache.CachedAd as AdHandle
import loader.AdLoadListener
import permission.ToastHelper
import app.progress.ui.TextLogger

class WalletActivityV2RedeemAdLoadListener(private val activity: WalletActivityV2): AdLoadListener {

    /**
     * 广告加载失败/onFailed
     */
    override fun onAdFailed() {
        TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
        activity.dismissAdLoadingDialog()
    }

    /**
     * 广告加载成功/onLoaded
     */
    override fun onAdLoaded(adFlyweight: AdHandle) {
        activity.dismissAdLoadingDialog()
        adFlyweight.showAd(activity, activity.binding.rootLayout, WalletActivityV2RedeemAdEventListener(activity))
    }
}
