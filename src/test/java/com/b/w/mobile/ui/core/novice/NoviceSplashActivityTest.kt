package com.b.w.mobile.ui.core.novice

import ad.base.AdsFacade
import ad.base.ClusterConfig
import ad.base.StrategyManager
import ad.source.report.AdNetworkAdapter
import ads.config.AdConfig
import ads.config.AdInfo
import ads.config.AdSlot2
import ads.config.ParallelConfig
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Variant E's splash screen: the splash ad (slot 1012) shows through the TopOn stand-in, then the screen returns 1012. */
@RunWith(RobolectricTestRunner::class)
class NoviceSplashActivityTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun splashAdShowsThenResult1012() {
        val app = RuntimeEnvironment.getApplication()
        AdsFacade.init(app, ClusterConfig(ClusterConfig.Builder()))
        AdsFacade.registerAdWorkshop(1002, AdNetworkAdapter())
        val waterfall = ParallelConfig(1, 0, listOf(AdInfo(1002, "topon-splash", "100", 100, 1)))
        StrategyManager.getInstance().setStrategy(
            AdConfig(mapOf(1002 to "topon-app"), null, listOf(AdSlot2(1012, "splash", 1, 0, null, waterfall, null)))
        )

        val activity = Robolectric.buildActivity(NoviceSplashActivity::class.java).setup().get()
        idleUntil { activity.isFinishing }
        assertTrue("the screen closes after its splash ad", activity.isFinishing)
        assertEquals(1012, shadowOf(activity).resultCode)
        assertTrue("the splash ad was shown in the screen's container",
            activity.viewBinding.root.findViewById<android.view.ViewGroup>(
                com.b.w.mobile.ui.core.R.id.adContainer)!!.childCount > 0)
    }

    @Test
    fun noSplashAdStillReturns1012() {
        val app = RuntimeEnvironment.getApplication()
        AdsFacade.init(app, ClusterConfig(ClusterConfig.Builder()))
        StrategyManager.getInstance().setStrategy(AdConfig(mapOf(1002 to "topon-app"), null, emptyList()))

        val activity = Robolectric.buildActivity(NoviceSplashActivity::class.java).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals(1012, shadowOf(activity).resultCode)
    }
}
