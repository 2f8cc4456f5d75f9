package neo.android.ctscroge.tjb.launch

import ad.base.StrategyManager
import ads.config.AdConfig
import android.os.Looper
import app.ads.AdLoadListener
import app.ads.SlotManager
import appcore.ActivityTracker
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the start's tests share. */
object StartJobs {

    /**
     * What a new process starts with: Robolectric keeps the app's objects between tests, so the activity count of
     * the tracker (the launcher opens the main screen only as the process's first activity) starts over, and the ad
     * layer reads [strategy] afresh (by default none: a new install, whose splash ad is skipped at once).
     */
    fun freshProcess(strategy: AdConfig = AdConfig(emptyMap(), null, emptyList())) {
        ActivityTracker::class.java.getDeclaredField("baseStartedCount").apply { isAccessible = true }.set(null, 0)
        StrategyManager.getInstance().setStrategy(strategy)
        leave()
        // The slot cache reads the strategy once and can miss a listener added while it reads: ask until it holds it,
        // so that the launcher's splash load is answered.
        var read: AdConfig? = null
        idleUntil {
            SlotManager.getInstance().fetchSlot(object : AdLoadListener {
                override fun onConfigLoaded(adReq: AdConfig?) {
                    read = adReq
                }
            })
            read === strategy
        }
    }

    /** After a test: the slot cache is read afresh by the next test (it holds this test's strategy). */
    fun leave() {
        SlotManager::class.java.getDeclaredField("state").apply { isAccessible = true }.set(SlotManager.getInstance(), null)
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
