// Stand-in for the countdown timer the app uses as androidx.core.timer.Interval (a relocated third-party timer
// library that no registry here serves). Only the members the app calls: a count from 0 to end, one step per
// period on the main looper; subscribe blocks get each step, finish blocks the last; pause/resume hold the count.
package androidx.core.timer

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

class Interval(val end: Long, private val period: Long, private val unit: TimeUnit) {
    var count: Long = 0
        private set
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = mutableListOf<Interval.(Long) -> Unit>()
    private val finishers = mutableListOf<Interval.(Long) -> Unit>()
    private var running = false
    private val step = Runnable { tick() }

    fun subscribe(block: Interval.(Long) -> Unit): Interval = apply { subscribers += block }

    fun finish(block: Interval.(Long) -> Unit): Interval = apply { finishers += block }

    fun start(): Interval = apply {
        handler.removeCallbacks(step)
        count = 0
        running = true
        handler.post(step)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(step)
    }

    fun resume() {
        if (running || count == 0L || count > end) return
        running = true
        handler.postDelayed(step, unit.toMillis(period))
    }

    private fun tick() {
        if (!running) return
        subscribers.forEach { it(this, count) }
        if (count >= end) {
            running = false
            count = end + 1
            finishers.forEach { it(this, end) }
        } else {
            count++
            handler.postDelayed(step, unit.toMillis(period))
        }
    }
}
