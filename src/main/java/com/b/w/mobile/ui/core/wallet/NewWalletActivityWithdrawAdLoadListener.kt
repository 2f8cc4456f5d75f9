package com.b.w.mobile.ui.core.wallet

import analytics.Analytics

import adcache.CachedAd

import adloader.AdLoadListener

import app.progress.ui.TextLogger

import permission.ToastMessages

import app.text2.StringDecoder

/**
 * Ad load listener implementation.
 * Shows the loaded ad in the activity's ad container.
 *
 * @param activity The parent NewWalletActivity
 */
class NewWalletActivityWithdrawAdLoadListener(
    private val activity: NewWalletActivity
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: CachedAd) {
        Analytics.trackLoad(StringDecoder.decode("", ""))
        adFlyweight.show2(activity, activity.viewBinding.adContainer, NewWalletActivityWithdrawAdEventListener(activity))
    }

    override fun onAdFailed() {
        Analytics.trackLoad(StringDecoder.decode("", ""))
        activity.dismissLoadingDialog()
        TextLogger.log("", "", ToastMessages)
    }
}
