package ad.base

import android.app.Activity

/** Receives every ad's tracking events (ClusterConfig.trackListener; the app's is app.text2.RewardAdReporter). */
interface TrackListener {
    /** A load started. */
    fun onAdPriceReport(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String,
                        waterfallPlatformId: Int, waterfallId: String, price: Int)

    /** A load ended with its bid (result 1 = filled) and the ad's details. */
    fun onAdFinish(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, waterfallPlatformId: Int,
                   waterfallId: String, price: Int, result: Int, timeLength: Long, contentMap: Map<*, *>?, requestId: String)

    fun onAdError(uuid: String, slotId: Int, modelId: Int, platformId: Int, platformAdId: String, price: Int,
                  code0: Int, code1: Int, fullMessage: String)

    /** Shown (with the activity it was shown in). */
    fun onAdClose(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, waterfallPlatformId: Int,
                  waterfallId: String, price: Int, result: Int, timeLength: Long, activityTime: Long,
                  showActivity: Activity?, requestId: String)

    /** Clicked. */
    fun onAdLoad(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, waterfallPlatformId: Int,
                 waterfallId: String, price: Int, timeLength: Long, requestId: String)

    /** Closed. */
    fun onAdBid(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, waterfallPlatformId: Int,
                waterfallId: String, price: Int, timeLength: Long, requestId: String)

    /** A cover shown over the ad's activity. */
    fun onAdShow(slotId: Int, modelId: Int, showActivity: Activity?)

    fun onAdClick(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, waterfallPlatformId: Int,
                  waterfallId: String, price: Int, result: Int, timeLength: Long)
}
