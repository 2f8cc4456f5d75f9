/*
 * Merges the results of listSize parallel ad requests into a single downstream callback. CachedAd
 * results and every other result, including null, are tracked separately. At most one cached ad
 * and at most one FailedAd built from ApiError8001 are forwarded.
 */
package ad.loader

import ad.cache.AdFlyweight
import ad.cache.CachedAd
import ad.cache.FailedAd
import ad.cache.ParallelAdFlyweightCallback
import ads.error.ApiError8001
import app.text2.StringDecoder
import logging.AdLog

// Forwards the first cached ad; reports a failure once every one of listSize requests has failed.
class ParallelAdCallback(private val parallelAdFlyweightCallback: ParallelAdFlyweightCallback, private val listSize: Int) : ParallelAdFlyweightCallback {
    /**
     * Number of non-cached results seen so far; it is never reset.
     */
    private var count = 0
    /**
     * Set after the first CachedAd is forwarded; later cached ads are only logged.
     */
    private var sent = false

    override fun onResult(adFlyweight: AdFlyweight?) {
        when (adFlyweight) {
            is CachedAd -> {
                if (!sent) {
                    AdLog.withTag(StringDecoder.decode("", "")).print(StringBuilder(StringDecoder.decode("", "")).append(count).append('.').toString())
                    parallelAdFlyweightCallback.onResult(adFlyweight)
                    sent = true
                } else {
                    AdLog.withTag(StringDecoder.decode("", "")).print(StringDecoder.decode("", ""))
                }
            }
            else -> {
                count++
                AdLog.withTag(StringDecoder.decode("", "")).print(StringBuilder(StringDecoder.decode("", "")).append(count).append(',').toString())
                // Equality fires once, on the listSize-th non-cached result. For listSize 3, three
                // failures send FailedAd on the third, while fail, CachedAd, fail leaves count at
                // 2 and sends nothing more. A listSize of 0 never matches.
                if (count == listSize) {
                    AdLog.withTag(StringDecoder.decode("", "")).print(StringDecoder.decode("", ""))
                    parallelAdFlyweightCallback.onResult(FailedAd(ApiError8001()))
                }
            }
        }
    }
}
