/*
 * Runs after the withdraw ad in WalletActivityV2. A bid result validates the arguments and asks
 * WalletRepository to withdraw the adapter's selected item, with the result going to
 * WalletActivityV2WithdrawResultHandler. An ad error, or a selection outside the item list,
 * instead hides the loading dialog and logs. Show and click do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError
import permission.ToastHelper
import app.progress.ui.TextLogger
import wallet.WalletRepository

class WalletActivityV2WithdrawAdEventListener(private val activity: WalletActivityV2): AdEventListener {

    override fun onAdShow() {
    }

    override fun onAdClick() {

    }

    override fun onAdError(adError: ApiError) {
        activity.dismissLoadingDialog()
        TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
    }

    override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        // With 3 items, positions 0 to 2 request a withdrawal and 3 or more take the else branch.
        // That branch must hide the loading dialog itself, because no result handler will be
        // called.
        if(activity.adapter.selectedPosition < activity.adapter.items.size) {
            WalletRepository.requestWithdraw(activity.adapter.items[activity.adapter.selectedPosition], WalletActivityV2WithdrawResultHandler(activity))
        }else {
            activity.dismissLoadingDialog()
            TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
        }
    }
}
