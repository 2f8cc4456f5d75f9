/*
 * Base for per-platform ad loaders. load runs the subclass's one-time init and then its prepare
 * step, timing and logging each one; createFor then builds an AdFlyweight from an AdSlotInfo by
 * its model id. When isMainThreadRequired returns true, both steps are posted to the main looper
 * through the companion helpers instead of running inline. The initialized and isPrepared flags
 * keep each step to one run, and prepare also waits until the app config's settings are enabled.
 */
package ad.cache

import ad.base.AdLog.Logger
import ad.codec.StringDecoder
import ad.config.AppConfigHolder
import ad.base.StrategyManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

abstract class BaseAdLoader {
    /**
     * Set true as soon as init has run or been posted, so a repeat load never schedules it twice.
     */
    var initialized = false
    var isPrepared = false

    /**
     * Can be called repeatedly; each call runs only the steps whose flag is still false.
     */
    fun load(context: Context) {
        Logger.write.tag(StringDecoder.decode("", "")).log(
            StringDecoder.decode("", "") + this.javaClass.simpleName + StringDecoder.decode("", "")
        )
        if (!initialized) {
            if (isMainThreadRequired()) {
                // The posted work runs later on the main thread, so the flag below is already true
                // before onInit finishes.
                Handler(Looper.getMainLooper()).post { runInit(this, context) }
            } else {
                val startTime = SystemClock.elapsedRealtime()
                onInit(context)
                Logger.write.tag(StringDecoder.decode("", "")).log(
                    StringDecoder.decode("", "") + this
                        .adType() + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - startTime) +
                        StringDecoder.decode("", "")
                )
            }
            initialized = true
        }
        // While the config's settings are disabled, isPrepared stays false, and a later load call
        // tries prepare again.
        if (!isPrepared && AppConfigHolder.getConfigOrDefault().settings.isEnabled) {
            if (isMainThreadRequired()) {
                Handler(Looper.getMainLooper()).post { runPrepare(this, context) }
            } else {
                val startTime = SystemClock.elapsedRealtime()
                onPrepare(context)
                val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                Logger.write.tag(StringDecoder.decode("", "")).log(
                    StringDecoder.decode("", "") + this
                        .adType() + StringDecoder.decode("", "") + Thread.currentThread() +
                        StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - startTime) +
                        StringDecoder.decode("", "")
                )
            }
            isPrepared = true
        }
    }

    /** The SDK's app key for this platform, from the strategy. */
    val adKey: String? get() {
        // Looked up by this loader's ad type on each access; nothing is cached here.
        return StrategyManager.getInstance().getStrategyForPlatform(adType())
    }

    /**
     * Returning true makes load post init and prepare to the main looper instead of running them
     * on the caller's thread.
     */
    open fun isMainThreadRequired(): Boolean {
        return false
    }

    open fun onInit(context: Context) {}
    abstract fun onPrepare(context: Context)

    open fun onReset() {}
    abstract fun getAdType(): Int
    /**
     * Used for the strategy lookup and in log messages.
     */
    fun adType(): Int = getAdType()
    // By the ad's model: 100 splash, 200 interstitial, 300 full-screen video, 400 reward video, 500 native, 600 banner.
    abstract fun createType100(adInfo: AdSlotInfo): AdFlyweight
    abstract fun createType200(adInfo: AdSlotInfo): AdFlyweight
    abstract fun createType300(adInfo: AdSlotInfo): AdFlyweight
    abstract fun createType400(adInfo: AdSlotInfo): AdFlyweight
    abstract fun createType500(adInfo: AdSlotInfo): AdFlyweight
    abstract fun createType600(adInfo: AdSlotInfo): AdFlyweight
    abstract fun createOptionA(adInfo: AdSlotInfo): AdFlyweight
    abstract fun createOptionB(adInfo: AdSlotInfo): AdFlyweight
    /**
     * Returns null when modelId is null or is not one of 100 to 600 in steps of 100; e.g. 500
     * calls createType500, while 150 returns null.
     */
    fun createFor(adInfo: AdSlotInfo): AdFlyweight? {
        val modelId = adInfo.modelId
        if (modelId != null) {
            when (modelId) {
                100 -> {
                    return createType100(adInfo)
                }

                200 -> {
                    return createType200(adInfo)
                }

                300 -> {
                    return createType300(adInfo)
                }

                400 -> {
                    return createType400(adInfo)
                }

                500 -> {
                    return createType500(adInfo)
                }

                600 -> {
                    return createType600(adInfo)
                }
            }
        }
        return null
    }

    companion object {
        /**
         * Same timed init as the inline path in load, run here from the main-looper post.
         */
        private fun runInit(loader: BaseAdLoader, context: Context) {
            val startTime = SystemClock.elapsedRealtime()
            loader.onInit(context)
            Logger.write.tag(StringDecoder.decode("", "")).log(
                StringDecoder.decode("", "") + loader.adType() + StringDecoder.decode("", "") +
                    (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("", "")
            )
        }

        /**
         * Counterpart of runInit for onPrepare; load has already set isPrepared before this runs.
         */
        private fun runPrepare(loader: BaseAdLoader, context: Context) {
            val startTime = SystemClock.elapsedRealtime()
            loader.onPrepare(context)
            Logger.write.tag(StringDecoder.decode("", "")).log(
                StringDecoder.decode("", "") + loader.adType() + StringDecoder.decode("", "") +
                    (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode("", "")
            )
        }
    }
}
