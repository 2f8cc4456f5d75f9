/*
 * Starts a withdrawal in NewWalletActivity after the withdraw ad returns a bid result. It
 * validates the arguments, records a bid event, then sends the adapter's selectedPosition item to
 * WalletManager.requestWithdraw, with NewWalletActivityWithdrawResultHandler handling the outcome.
 * A position not below the item count, or an ad error, closes the loading dialog and logs a
 * message.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener

import ads.error.ApiError

import app.progress.ui.TextLogger

import permission.ToastMessages

import app.text2.StringDecoder

import wallet.WalletManager

/**
 * Ad event listener implementation.
 * Handles the bid result of the shown ad and initiates the withdrawal request.
 *
 * @param activity The parent NewWalletActivity
 */
class NewWalletActivityWithdrawAdEventListener(
    private val activity: NewWalletActivity
) : AdEventListener {

    override fun onAdShow() {}

    override fun onAdClick() {}

    override fun onAdError(adError: ApiError) {
        activity.dismissLoadingDialog()
        TextLogger.log("", "", ToastMessages)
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
        AdArgsValidator.validate(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )
        Analytics.trackBid(StringDecoder.decode("", ""))
        // Only a selectedPosition below items.size reaches requestWithdraw; e.g. position 3 with 3
        // items goes to the else branch.
        if (activity.adapter.selectedPosition < activity.adapter.items.size) {
            WalletManager.requestWithdraw(activity.adapter.items[activity.adapter.selectedPosition], NewWalletActivityWithdrawResultHandler(activity))
        } else {
            Analytics.trackError(StringDecoder.decode("", ""))
            activity.dismissLoadingDialog()
            TextLogger.log("", "", ToastMessages)
        }
    }
}
