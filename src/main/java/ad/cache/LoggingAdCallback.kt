/*
 * Ignores show, click and error events. On a bid result it passes the uuid, ad id and request id
 * to AdArgsValidator.validate.
 */
package ad.cache

import ads.error.ApiError

/**
 * 默认的 AdEventListener 实现：onBidResult 中调用 AdArgsValidator.logAdParams，其他回调为空实现。
 */
class LoggingAdCallback : AdEventListener {
    override fun onAdShow() {

    }

    override fun onAdClick() {

    }

    override fun onAdError(adError: ApiError) {

    }

    override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        // uuid, adId and requestId fill the third, sixth and ninth positions.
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
    }
}
