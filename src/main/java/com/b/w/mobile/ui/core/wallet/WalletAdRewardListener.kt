/*
 * Handles ad events for the wallet screen. A click dismisses the fragment's novice ad dialog, and
 * a bid result goes to AdArgsValidator and then opens the item picker when openPicker is set.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError

class WalletAdRewardListener(
    private val fragment: NewWalletFragment,
    private val openPicker: Boolean
) : AdEventListener {
    override fun onAdShow() {
        // no-op
    }

    override fun onAdClick() {
        // dismissAllowingStateLoss does not throw if the fragment's state has already been saved.
        fragment.noviceAdDialog.dismissAllowingStateLoss()
    }

    override fun onAdError(adError: ApiError) {
        // no-op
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
            "", uuid, "", "", adId, "", "", requestId
        )
        // The picker opens only after validate returns.
        if (openPicker) {
            fragment.showWalletItemPicker()
        }
    }
}
