package ad.loader

import ad.base.AdsFacade
import ad.base.ClusterConfig
import ad.base.StrategyManager
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.source.report.AdNetworkAdapter
import ads.config.AdConfig
import ads.config.AdInfo
import ads.config.AdSlot2
import ads.config.ParallelConfig
import ads.error.ApiError
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Slot 2000 loads a reward video through AdLoader and the TopOn stand-in; show, reward and close reach the caller. */
@RunWith(RobolectricTestRunner::class)
class RewardVideoLoadTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun rewardVideoLoadsAndShows() {
        val app = RuntimeEnvironment.getApplication()
        AdsFacade.init(app, ClusterConfig(ClusterConfig.Builder()))
        AdsFacade.registerAdWorkshop(1002, AdNetworkAdapter())
        // The strategy's JSON keys are hidden strings, so the strategy is given as the app's own objects.
        val waterfall = ParallelConfig(1, 0, listOf(AdInfo(1002, "topon-reward", "400", 100, 1)))
        StrategyManager.getInstance().setStrategy(
            AdConfig(mapOf(1002 to "topon-app"), null, listOf(AdSlot2(2000, "reward", 1, 0, null, waterfall, null)))
        )

        var loaded: AdFlyweight? = null
        AdLoader.instance.loadAd(2000, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                loaded = adFlyweight
            }

            override fun onAdFailed() {}
        })
        idleUntil { loaded != null }
        val ad = loaded
        assertNotNull("reward video loaded", ad)

        val events = mutableListOf<String>()
        (ad as RewardVerifier).setRewardVerifyCallback(object : RewardVerifyCallback {
            override fun onRewardVerified() {
                events += "reward"
            }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show2(activity, FrameLayout(activity), object : AdEventListener {
            override fun onAdShow() {
                events += "show"
            }

            override fun onAdClick() {}

            override fun onAdError(adError: ApiError) {
                events += "error"
            }

            override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long,
                                     adActivityTime: Long, requestId: String) {
                events += "close"
            }
        })
        idleUntil { "close" in events }
        assertEquals(listOf("show", "reward", "close"), events)
    }
}
