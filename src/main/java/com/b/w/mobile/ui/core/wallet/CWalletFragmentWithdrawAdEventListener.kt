/*
 * Follows CWalletFragment's pre-withdraw reward ad. A bid result records an event, then sends the
 * selected item to WalletManager.requestWithdraw with a WalletWithdrawCallback for the fragment. A
 * position past the list, or an ad error, asks the host activity to update and logs.
 */
package com.b.w.mobile.ui.core.wallet

import ads.error.ApiError
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import analytics.Analytics
import com.b.w.mobile.ui.core.wallet.ToastHelper
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import withdraw.WalletManager

/**
 * 广告事件监听函数
 */

class CWalletFragmentWithdrawAdEventListener(private val fragment: CWalletFragment) : AdEventListener {

    override fun onAdError(e: ApiError) {
        fragment.requestActivityUpdate()
        TextLogger.log("", "", ToastHelper)
    }

    override fun onAdShow() {}

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        Analytics.trackLoad(StringDecoder.decode("", ""))
        // 选中的提现项有效时发起提现
        if (fragment.listAdapter.selectedPosition < fragment.listAdapter.items.size) {
            WalletManager.requestWithdraw(
                fragment.listAdapter.items[fragment.listAdapter.selectedPosition],
                WalletWithdrawCallback(fragment)
            )
        } else {
            // Reached when selectedPosition is at or past the item count, e.g. position 4 with 4
            // items.
            Analytics.trackComplete(StringDecoder.decode("", ""))
            fragment.requestActivityUpdate()
            TextLogger.log("", "", ToastHelper)
        }
    }

    override fun onAdClick() {}

}
