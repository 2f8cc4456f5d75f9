// Stand-in for the pausable countdown of the relocated timer library the app names as androidx.core.timer (see
// Interval.kt; no registry here serves it). Only the members the app calls (the music timer's player).
package androidx.core.timer

import android.os.Handler
import android.os.Looper

/**
 * A countdown of [totalMillis] that ticks every [intervalMillis] on the main thread and can be paused:
 * [start] runs it on from where [pause] left it; [release] stops it for good.
 */
class CountDownTimerImpl(totalMillis: Long, private val intervalMillis: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnTimerListener? = null
    private var remainingMillis = totalMillis
    private var running = false
    private var released = false

    private val tick = object : Runnable {
        override fun run() {
            remainingMillis = (remainingMillis - intervalMillis).coerceAtLeast(0)
            listener?.onTick(remainingMillis)
            if (remainingMillis == 0L) {
                running = false
                listener?.onFinish()
            } else {
                handler.postDelayed(this, intervalMillis)
            }
        }
    }

    fun setOnTimerListener(listener: OnTimerListener) {
        this.listener = listener
    }

    fun start() {
        if (running || released || remainingMillis == 0L) return
        running = true
        handler.postDelayed(tick, intervalMillis)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun release() {
        pause()
        if (!released && remainingMillis > 0) listener?.onCancel()
        released = true
        listener = null
    }
}
