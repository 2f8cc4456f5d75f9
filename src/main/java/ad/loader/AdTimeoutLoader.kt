/*
 * Races an ad load against a main-looper timer that starts as soon as the object is constructed. A
 * result arriving first cancels the timer and reaches onAdReady. A failure arriving first cancels
 * the timer and reaches onTimeout. When the timer fires first, onTimeout runs and any later result
 * is dropped.
 */
package ad.loader

import ad.cache.AdFlyweight
import app.text2.StringDecoder
import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlin.jvm.JvmOverloads
import logging.AdLog

abstract class AdTimeoutLoader @JvmOverloads constructor(timeMills: Long = 7000) : AdLoadListener {
    private var cancelled = false
    private var finished = false

    // Reports a timeout unless a result arrives within timeMills.
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (!cancelled) {
                AdLog.print(StringDecoder.decode("", ""))
                onTimeout()
            }
            // Marks the timer as having fired, so onAdLoaded and onAdFailed stop forwarding
            // afterwards.
            finished = true
        }
    }.apply {
        // With the 7000 ms default, the deadline counts from construction, not from when the load
        // is started.
        sendEmptyMessageDelayed(1, timeMills)
    }

    fun cancelTimeout() {
        cancelled = true
        timeoutHandler.removeMessages(1)
    }

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        AdLog.print(StringDecoder.decode("", "") + adFlyweight)
        cancelTimeout()
        // A result after the timer fired is still logged and cancels nothing new, but is not
        // delivered because onTimeout already ran.
        if (!finished) {
            onAdReady(adFlyweight)
        }
    }

    override fun onAdFailed() {
        AdLog.print(StringDecoder.decode("", ""))
        cancelTimeout()
        // A failure is reported through onTimeout, so subclasses see one callback for both cases.
        if (!finished) {
            onTimeout()
        }
    }

    abstract fun onTimeout()
    abstract fun onAdReady(adFlyweight: AdFlyweight)
}
