/*
 * Ad event listener that ignores show, click and error events and acts only on bid results.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener

import ad.loader.AdManager

import ads.error.ApiError

class PreloadAdListener : AdEventListener {
    override fun onAdShow() {}

    override fun onAdClick() {}

    override fun onAdError(adError: ApiError) {}

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // Validates the bid's uuid, ad id and request id, then requests AdManager's preload for
        // 1030.
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        AdManager.getInstance().preloadAd(1030)
    }
}
