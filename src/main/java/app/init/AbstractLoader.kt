/*
 * Base for loaders with a two-stage startup: onInit runs once, then onDeferredInit runs once, but
 * only while the privacy config enables deferred init. For each stage, init either runs it inline
 * and logs the elapsed time, or, when requiresMainThread is true, posts it to the main looper
 * through the companion helpers, which time and log it the same way. Two flags make repeated init
 * calls skip stages already done or posted.
 */
package app.init

import ad.base.AppContextHolder
import ad.base.StrategyManager
import ad.log.AdLog.Logger
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.text2.Separators.StringDecoder

abstract class AbstractLoader {

    /**
     * Set as soon as the first stage has run inline or has been posted, not when posted work
     * finishes.
     */
    private var initialized: Boolean = false
    private var deferredDone: Boolean = false

    open fun requiresMainThread(): Boolean = false

    open fun onInit(context: Context) {}

    abstract fun getLoaderId(): Int

    abstract fun onDeferredInit(context: Context)

    fun isDeferredDone(): Boolean = deferredDone
    fun isInitialized(): Boolean = initialized

    /**
     * Looks up the strategy StrategyManager holds under this loader's id.
     */
    fun getStoredValue(): String? = StrategyManager.getInstance().getStrategyForPlatform(getLoaderId())

    fun init(context: Context) {
        if (!initialized) {
            if (requiresMainThread()) {
                // The post returns at once, and initialized is set right after. A second init call
                // before the posted work runs will therefore not post it again.
                Handler(Looper.getMainLooper()).post { performInit(this, context) }
            } else {
                val startTime = SystemClock.elapsedRealtime()
                onInit(context)
                // elapsedRealtime is monotonic, so the logged duration in milliseconds is
                // unaffected by wall-clock changes.
                val duration = SystemClock.elapsedRealtime() - startTime
                Logger.withTag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + getLoaderId() + StringDecoder.decode("", "") + duration + StringDecoder.decode("", ""))
            }
            initialized = true
        }

        // Checked on every init call, so the deferred stage can still run on a later call once the
        // config enables it. On the main-thread path both posts go to the same looper in order, so
        // onDeferredInit runs after onInit.
        if (!deferredDone && AppContextHolder.getConfigOrDefault().privacyConfig.isDeferredInitEnabled()) {
            if (requiresMainThread()) {
                Handler(Looper.getMainLooper()).post { performDeferredInit(this, context) }
            } else {
                val startTime = SystemClock.elapsedRealtime()
                onDeferredInit(context)
                val duration = SystemClock.elapsedRealtime() - startTime
                Logger.withTag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + getLoaderId() + StringDecoder.decode("", "") + duration + StringDecoder.decode("", ""))
            }
            deferredDone = true
        }
    }

    companion object {
        /**
         * Runs on the main looper and mirrors the inline path's timing and log.
         */
        private fun performInit(loader: AbstractLoader, context: Context) {
            val startTime = SystemClock.elapsedRealtime()
            loader.onInit(context)
            val duration = SystemClock.elapsedRealtime() - startTime
            Logger.withTag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + loader.getLoaderId() + StringDecoder.decode("", "") + duration + StringDecoder.decode("", ""))
        }

        private fun performDeferredInit(loader: AbstractLoader, context: Context) {
            val startTime = SystemClock.elapsedRealtime()
            loader.onDeferredInit(context)
            val duration = SystemClock.elapsedRealtime() - startTime
            Logger.withTag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + loader.getLoaderId() + StringDecoder.decode("", "") + duration + StringDecoder.decode("", ""))
        }
    }
}
