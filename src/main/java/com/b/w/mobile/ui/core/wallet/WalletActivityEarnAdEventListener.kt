/*
 * Handles events for the earn ad shown in WalletActivity. Show and click are tracked through
 * Analytics only when the activity enables analytics. A click also asks AdManager to reload the ad
 * with the value 1040 and a size in pixels. A bid result validates the arguments, shows a loading
 * dialog and reports the task through TaskReporter with a WalletRewardCallback. An error clears
 * isAdPending, hides the loading dialog and logs with the error tag.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener

import ad.loader.AdManager

import ads.error.ApiError

import analytics.Analytics

import app.constants.TaskReporter



import app.progress.ui.EventLogger

import app.text2.StringDecoder

import androidx.lifecycle.lifecycleScope

import com.b.w.mobile.ui.core.R

class WalletActivityEarnAdEventListener(private val walletActivity: WalletActivity) : AdEventListener {
     override fun onAdShow() {
        if (walletActivity.enableAnalytics()) {
            Analytics.trackShow(StringDecoder.decode("", ""))
        }
    }

    override fun onAdClick() {
        if (walletActivity.enableAnalytics()) {
            Analytics.trackClick(StringDecoder.decode("", ""))
        }
        // getDimension returns the wallet_ad_size dimension already converted to pixels as a
        // Float, and toInt truncates it; for example, 262.5 becomes 262.
        AdManager.getInstance().reloadAd(1040, walletActivity.resources.getDimension(R.dimen.wallet_ad_size).toInt(), 0)
    }

    override fun onAdError(adError: ApiError) {
        walletActivity.isAdPending = false
        walletActivity.dismissLoadingDialog()
        EventLogger.log("", "", ToastHelper.ERROR_TAG)
    }

    override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        walletActivity.showLoadingDialog(StringDecoder.decode("", ""))
        // lifecycleScope ties any coroutine work the report starts to the activity, and that work
        // is cancelled when the activity is destroyed.
        TaskReporter.reportTask(uuid, StringDecoder.decode("", ""), slotId, platformId, adId, price, adActivityTime, WalletRewardCallback(walletActivity), walletActivity.lifecycleScope)
    }

}
