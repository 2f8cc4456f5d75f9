/*
 * Only a bid result acts: it opens the fragment's lucky draw when the flag given at construction
 * is set. Show, click and error are ignored.
 */
package com.b.w.mobile.ui.core.wallet

import ads.error.ApiError
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener

class CWalletFragmentOpenAdEventListener(
    private val luckyDrawEnabled: Boolean,
    private val fragment: CWalletFragment
) : AdEventListener {

    override fun onAdError(e: ApiError) {}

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
        if (luckyDrawEnabled) {
            fragment.showLuckyDraw()
        }

    }

    override fun onAdClick() {}

}
