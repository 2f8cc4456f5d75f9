/*
 * Loads ads through TTAdSdk only after the SDK reports ready: preload checks readiness at once,
 * and otherwise posts a runnable on the main looper that re-checks every 400 ms until it can hand
 * control to the subclass's onSdkReady. Subclasses supply the AdSlot and the actual load, using
 * the shared lazily built TTAdNative. Bid results read from mediation maps are translated to
 * AdPlatform ids by mapNetworkId and forwarded to CachedAd.reportBid.
 */
package ad.express

import ad.base.AppContextHolder
import ad.base.toDoubleOrZero
import ad.cache.AdSlotInfo
import ad.cache.CachedAd
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import app.text2.StringDecoder.decode
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import logging.AdLog
import platform.AdPlatform

/**
 * Base class for Pangle ads: loads once the SDK is ready and reports bidding results.
 */
abstract class ExpressNativeAd(adInfo: AdSlotInfo) : CachedAd(adInfo) {
    /**
     * Built on first access from whatever activity is current at that moment, possibly null, and
     * then cached for the life of this ad.
     */
    private val adNativeLazy = lazy { TTAdSdk.getAdManager().createAdNative(AppContextHolder.getConfigOrDefault().currentActivityProvider?.getCurrentActivity()) }
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    /**
     * One cached instance, so the runnable can re-post itself through this; it retries with no
     * limit until the SDK is ready, then calls onSdkReady once.
     */
    private val sdkReadyPollerLazy = lazy {
        object : Runnable {
            override fun run() {
                if (TTAdSdk.isSdkReady()) {
                    onSdkReady()
                } else {
                    mainHandler.postDelayed(this, 400)
                }
            }
        }
    }

    abstract fun createAdSlot(): AdSlot
    /**
     * Runs on the main thread when reached through the poller, but on preload's calling thread
     * when the SDK is already ready.
     */
    abstract fun onSdkReady()

    val ttAdNative: TTAdNative
        get() = adNativeLazy.value

    val mainHandler: Handler
        get() = mainHandlerLazy.value

    val sdkReadyPoller: Runnable
        get() = sdkReadyPollerLazy.value

    /**
     * Overrides must call this so that CachedAd's preload runs before the readiness wait starts.
     */
    @CallSuper
    override fun preload() {
        super.preload()
        // retry internally until SDK is ready, then call onSdkReady()
        if (TTAdSdk.isSdkReady()) onSdkReady() else mainHandler.postDelayed(sdkReadyPoller, 200)
    }

    /** Reports the bid result read from the mediation maps; the third value is scaled by 100. */
    open fun reportBid(ttValueContentMap: Map<*, *>?, contentMap: Map<*, *>?, requestId: String? = null) {
        AdLog.tag(decode("", "")).d(decode("", "") + ttValueContentMap)
        AdLog.tag(decode("", "")).d(decode("", "") + contentMap)
        // A missing key or a null map gives 0, which mapNetworkId then maps to 0.
        val networkId = ttValueContentMap?.get(decode("", "")) as Int? ?: 0
        // A missing entry becomes the literal string "null", because toString is called on a
        // nullable value.
        val value = ttValueContentMap?.get(decode("", "")).toString()
        // For example, a raw value of "12.5" becomes 1250.0 and is sent as "1250.0".
        val scaledValue = (ttValueContentMap?.get(decode("", "")).toString().toDoubleOrZero() * 100).toString()
        super.reportBid(mapNetworkId(networkId), value, scaledValue, contentMap, requestId)
    }

    /**
     * With a null item, every field is appended as "null".
     */
    fun logEcpmInfo(item: MediationAdEcpmInfo?) {
        AdLog.tag(decode("", "")).d(
            buildString {
                append(decode("", ""))
                append(item?.sdkName)
                append(decode("", ""))
                append(item?.customSdkName)
                append(decode("", ""))
                append(item?.slotId)
                append(decode("", ""))
                append(item?.ecpm)
                append(decode("", ""))
                append(item?.reqBiddingType)
                append(decode("", ""))
                append(item?.errorMsg)
                append(decode("", ""))
                append(item?.requestId)
                append(decode("", ""))
                append(item?.ritType)
                append(decode("", ""))
                append(item?.abTestId)
                append(decode("", ""))
                append(item?.scenarioId)
                append(decode("", ""))
                append(item?.segmentId)
                append(decode("", ""))
                append(item?.channel)
                append(decode("", ""))
                append(item?.subChannel)
                append(decode("", ""))
                append(item?.customData)
                append("\n     ")
            }.trimIndent()
        )
    }

    /**
     * For example, 3 maps to fromId(2), and 7 maps to fromId(5); unlisted ids, or a null from
     * fromId, return 0.
     */
    fun mapNetworkId(networkId: Int): Int {
        val platform = when (networkId) {
            1 -> AdPlatform.fromId(1)
            3 -> AdPlatform.fromId(2)
            4 -> AdPlatform.fromId(6)
            5 -> AdPlatform.fromId(3)
            7 -> AdPlatform.fromId(5)
            8 -> AdPlatform.fromId(7)
            else -> null
        }
        return platform?.id ?: 0
    }

    /**
     * Exact, case-sensitive string matches; any other name returns 0.
     */
    fun mapSdkNameToId(sdkName: String): Int {
        val platform = when (sdkName) {
            decode("", "") -> AdPlatform.fromId(1)
            decode("", "") -> AdPlatform.fromId(7)
            decode("", "") -> AdPlatform.fromId(5)
            decode("", "") -> AdPlatform.fromId(2)
            decode("", "") -> AdPlatform.fromId(3)
            decode("", "") -> AdPlatform.fromId(6)
            else -> null
        }
        return platform?.id ?: 0
    }
}

// The GroMore ads' base under the names they extend.
typealias ExpressAdBase = ExpressNativeAd
/**
 * All three aliases name the same class, so subclasses that extend any of them share one base.
 */
typealias ExpressAdWrapper = ExpressNativeAd
typealias BaseAd = ExpressNativeAd
