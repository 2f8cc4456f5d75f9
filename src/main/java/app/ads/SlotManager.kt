/*
 * getInstance returns one lazily created instance, which caches a single SlotState, looks up slots
 * in its loaded request and routes callers of fetchSlot by that state's code. A coroutine started
 * when the instance is created wakes every REFRESH_MILLIS and clears the state once it is
 * EXPIRY_MILLIS old, so the next fetch builds a new one.
 */
package app.ads

import ads.config.AdSlot2
import app.text2.StringDecoder
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

class SlotManager {
    private var state: SlotState? = null

    companion object {
        private val lazyInstance = lazy { SlotManager() }

        @JvmStatic
        fun getInstance(): SlotManager {
            return lazyInstance.value
        }

        const val REFRESH_MILLIS: Long = 1800000L
        const val EXPIRY_MILLIS: Long = 43200000L
    }

    init {
        // Periodically drops the cached slot state once it is older than EXPIRY_MILLIS.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                delay(REFRESH_MILLIS)
                while (true) {
                    // With 30-minute checks and a 12-hour expiry, a state is cleared up to 30
                    // minutes after it expires.
                    if (SystemClock.elapsedRealtime() - (this@SlotManager.state?.startTime
                            ?: 0L) >= EXPIRY_MILLIS
                    ) {
                        this@SlotManager.state = null
                    }
                    delay(REFRESH_MILLIS)
                }
            }
        }
    }

    fun findSlot(slotId: Int): AdSlot2? {
        // Returns null if there is no state, request or match; with duplicate ids the first wins.
        return state?.adRequest?.adList?.firstOrNull { it?.id == slotId }
    }

    fun fetchSlot(slotStrategyCallback: AdLoadListener) {
        val currentState = state
        // A null state or code 2 gets a fresh SlotState with this callback as its first listener.
        if (currentState == null || currentState.state == 2) {
            Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
            val newState = SlotState()
            newState.addListener(slotStrategyCallback)
            state = newState
        } else if (currentState.state == 1) {
            Logger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", ""))
            // For code 1 the callback receives the cached request at once, on the caller's thread.
            slotStrategyCallback.onConfigLoaded(currentState.adRequest)
        } else {
            Logger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", ""))
            // Any other code queues the callback on the existing state.
            currentState.addListener(slotStrategyCallback)
        }
    }
}
