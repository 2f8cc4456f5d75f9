package neo.android.ctscroge.tjb.launch

import ad.base.StrategyManager
import ads.config.AdConfig
import android.os.Looper
import app.ads.AdLoadListener
import app.ads.SlotManager
import com.b.w.mobile.ui.core.dialog.RewardJobs.dropSlotCache
import appcore.ActivityTracker
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the start's tests share. */
object StartJobs {

    /** The strategy the ad layer held before [freshProcess], given back by [leave] (other tests' loads rest on it). */
    private var before: AdConfig? = null

    /**
     * What a new process starts with: Robolectric keeps the app's objects between tests, so the activity count of
     * the tracker (the launcher opens the main screen only as the process's first activity) starts over, and the ad
     * layer reads its strategy afresh: [strategy] when given (else the one it has; it names no splash slot).
     */
    fun freshProcess(strategy: AdConfig? = null) {
        ActivityTracker::class.java.getDeclaredField("baseStartedCount").apply { isAccessible = true }.set(null, 0)
        before = StrategyManager.getInstance().getStrategy()
        if (strategy != null) StrategyManager.getInstance().setStrategy(strategy)
        dropSlotCache()
        // The slot cache reads the strategy once and can miss a listener added while it reads: ask until it answers,
        // so that the launcher's splash load is answered.
        var answered = false
        idleUntil {
            SlotManager.getInstance().fetchSlot(object : AdLoadListener {
                override fun onConfigLoaded(adReq: AdConfig?) {
                    answered = true
                }
            })
            answered
        }
    }

    /** After a test: the ad layer gets back the strategy it had, read afresh by the next test. */
    fun leave() {
        before?.let { StrategyManager.getInstance().setStrategy(it) }
        before = null
        dropSlotCache()
    }


    /** Runs the main looper about as fast as the clock until [done] (the ads answer on other threads), 20 s at most. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }
}
