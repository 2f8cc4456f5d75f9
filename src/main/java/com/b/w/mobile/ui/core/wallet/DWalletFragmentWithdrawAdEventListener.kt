/*
 * Starts a withdrawal from DWalletFragment once the withdraw ad returns a bid result. The
 * adapter's chosen item goes to WalletRepository with a WithdrawResultCallback. Ad errors and a
 * missing item both call requestActivityUpdate and log a message.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import ads.error.ApiError
import analytics.Analytics
import app.progress.ui.TextLogger

import app.text2.StringDecoder
import app.wallet.WalletRepository

class DWalletFragmentWithdrawAdEventListener(
    private val fragment: DWalletFragment
) : AdEventListener {

    override fun onAdShow() {}

    override fun onAdError(adError: ApiError) {
        fragment.requestActivityUpdate()
        TextLogger.log("", "", ToastHelper)
    }

    override fun onAdClick() {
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
        Analytics.trackBegin(StringDecoder.decode("", ""))
        // A position of -1 means no selection, so the first item is used; e.g. selectedPosition 2
        // with 2 items fails the size check and takes the else branch.
        val index = if (fragment.adapter.selectedPosition == -1) 0 else fragment.adapter.selectedPosition
        if (index < fragment.adapter.items.size) {
            WalletRepository
                .requestWithdraw(
                    fragment.adapter.items[index],
                    WithdrawResultCallback(fragment)
                )
        } else {
            Analytics.trackEnd(StringDecoder.decode("", ""))
            fragment.requestActivityUpdate()
            TextLogger.log("", "", ToastHelper)
        }
    }
}
