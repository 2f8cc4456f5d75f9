/*
 * Callback contract for an ad's show, click and error events, and for the details of a bid result.
 */
package ad.cache

import ads.error.ApiError

interface AdEventListener {
    fun onAdShow()

    fun onAdClick()

    fun onAdError(adError: ApiError)

    fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    )
}
