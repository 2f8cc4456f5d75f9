/*
 * Checks that showing a reward video makes RewardAdReporter, set as ConductProxy's track listener,
 * send a SHOW report that LocalBackend records in adReports. setUp starts the backend and points
 * BaseUrl at it. It then configures a single slot 2000 on platform 1002 and waits until
 * SlotManager hands back a strategy containing that slot. Only after that does the test load and
 * show the ad. tearDown drops the slot cache again so the next test class reads its own strategy.
 */
package app.text2

import ad.base.AdsFacade
import ad.base.ClusterConfig
import ad.base.ConductProxy
import ad.base.StrategyManager
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ad.source.report.AdNetworkAdapter
import adaction.AdActionType
import ads.config.AdConfig
import ads.config.AdInfo
import ads.config.AdSlot2
import ads.config.ParallelConfig
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ads.SlotManager
import com.b.w.mobile.ui.core.dialog.RewardJobs.dropSlotCache
import app.http.BaseUrl
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A reward video's show report goes from the app's track listener (RewardAdReporter) to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardAdReportTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
        ConductProxy.getInstance().init(RuntimeEnvironment.getApplication(),
            ClusterConfig(ClusterConfig.Builder().activityGetter(ActivityProvider()).setTrackListener(RewardAdReporter())))
        AdsFacade.registerAdWorkshop(1002, AdNetworkAdapter())
        val waterfall = ParallelConfig(1, 0, listOf(AdInfo(1002, "topon-reward", "400", 100, 1)))
        StrategyManager.getInstance().setStrategy(
            AdConfig(mapOf(1002 to "topon-app"), null, listOf(AdSlot2(2000, "", 1, 0, null, waterfall, null))))
        // the ad layer's slot cache keeps the first strategy it read (Robolectric keeps it between tests): read this one
        dropSlotCache()
        // and it can miss a listener added while it reads: ask until it holds the strategy with the reward video
        var config: AdConfig? = null
        // Each round registers a new listener through fetchSlot. The wait ends once one of them
        // has received a config whose adList holds id 2000, or after 10 s.
        idleUntil {
            SlotManager.getInstance().fetchSlot(object : app.ads.AdLoadListener {
                override fun onConfigLoaded(adReq: AdConfig?) {
                    config = adReq
                }
            })
            config?.adList?.any { it?.id == 2000 } == true
        }
    }

    @After
    fun tearDown() {
        dropSlotCache()
        System.clearProperty(BaseUrl.PROPERTY)
        backend.close()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun theShowReportReachesTheBackend() {
        var ad: AdFlyweight? = null
        AdLoader.instance.loadAd(2000, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                ad = adFlyweight
            }

            override fun onAdFailed() {}
        })
        idleUntil { ad != null }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No event listener is passed, so the track listener is the only observer of the show.
        ad!!.show2(activity, FrameLayout(activity), null)
        // Matches both the SHOW type code and slot 2000, so a report for another action or another
        // slot does not end the wait.
        val shown = { backend.adReports.any { it.actType == AdActionType.SHOW.typeCode && it.slotId == 2000 } }
        idleUntil(shown)
        assertTrue("show report at the backend", shown())
    }
}
