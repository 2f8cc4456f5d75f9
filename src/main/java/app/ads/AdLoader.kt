/*
 * Fetches an ad strategy once, on a background coroutine started when an AdLoader is built, and
 * passes the result to registered listeners. The background job and addListener share the listener
 * list and the state flag. Whichever of them removes a listener from the list is the one that
 * calls it, so each listener is called back once, whether it registered before or after the fetch
 * ended. A null strategy still notifies listeners, passing null.
 */
package app.ads

import ads.config.AdConfig
import ad.base.StrategyManager
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import app.text2.StringDecoder

class AdLoader {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOADED = 1
        const val STATE_FAILED = 2
        const val TIMEOUT_MS = 9999
    }

    private val listeners = CopyOnWriteArrayList<AdLoadListener>()

    val startTime = SystemClock.elapsedRealtime()
    @Volatile
    var state: Int = STATE_IDLE
    /**
     * Null both while idle and after a failed fetch; state tells the two apart.
     */
    var adRequest: AdConfig? = null


    // Fetches the strategy in the background, then notifies and drops the pending listeners.
    init {
        GlobalScope.launch(Dispatchers.IO) {
            Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
            val t = SystemClock.elapsedRealtime()
            adRequest = StrategyManager.getInstance().getStrategy()
            if (adRequest != null) {
                Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - t) + StringDecoder.decode("", "") + adRequest)
                // State is written after adRequest, so a thread that reads a non-idle state
                // through the volatile field also sees the assigned config.
                state = STATE_LOADED
            } else {
                Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - t) + StringDecoder.decode("", ""))
                state = STATE_FAILED
            }
            // The list iterates over a snapshot, so removing during forEach is allowed. Remove
            // returns false if addListener already took the listener, which skips a second call.
            listeners.forEach { if (listeners.remove(it)) it.onConfigLoaded(adRequest) }
        }
    }

    fun addListener(slotStrategyCallback: AdLoadListener) {
        listeners.add(slotStrategyCallback)
        // the read may have ended before this listener came: whoever takes it out of the list answers it, once
        if (state != STATE_IDLE && listeners.remove(slotStrategyCallback))
            slotStrategyCallback.onConfigLoaded(adRequest)
    }

}
