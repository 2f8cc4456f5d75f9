/*
 * Starts a withdrawal in DWalletActivity once the withdraw ad returns a bid result. The item
 * picked in withdrawAdapter is sent to WalletRepository.requestWithdraw, and
 * DWalletActivityWithdrawResultHandler receives the outcome. An ad error or a missing item closes
 * the loading dialog and logs a toast message.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import analytics.Analytics
import ads.error.ApiError
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import utils.ToastUtils
import withdraw.WalletRepository

class DWalletActivityWithdrawAdEventListener(
    private val activity: DWalletActivity,
) : AdEventListener {

    override fun onAdShow() { }

    override fun onAdClick() { }

    override fun onAdError(error: ApiError) { activity.dismissLoadingDialog(); TextLogger.log("", "", ToastUtils) }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        Analytics.trackSuccess(StringDecoder.decode("", ""))
        // A selectedPosition of -1 means nothing is picked, so the first item is used; e.g.
        // position -1 with 3 items withdraws items[0], while position 3 with 3 items fails the
        // size check below.
        val index = if (activity.withdrawAdapter.selectedPosition == -1) 0 else activity.withdrawAdapter.selectedPosition
        if (index < activity.withdrawAdapter.items.size) {
            WalletRepository.requestWithdraw(activity.withdrawAdapter.items[index], DWalletActivityWithdrawResultHandler(activity = activity))
        } else {
            Analytics.trackResult(StringDecoder.decode("", ""))
            activity.dismissLoadingDialog()
            TextLogger.log("", "", ToastUtils)
        }
    }
}
