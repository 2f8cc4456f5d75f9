/*
 * Loads ads through AdLoader.instance for slots declared in one AdConfig and shows them in
 * Robolectric activities. It checks the order of the callbacks that reach a shared
 * AdEventListener. setUp initialises ConductProxy with an ActivityProvider, registers adapters for
 * platforms 1002 and 3, sets the strategy and drops the slot cache, in that order, so every load
 * reads this test's strategy. Each test loads with load(), which idles the main looper until
 * onAdLoaded fires, then calls show2 and idles until the expected entry appears in events. Further
 * tests cover the price contest in a waterfall, the ad cache and its expiry, and a SlotState
 * listener added late.
 */
package ad.loader

import ad.adapter.AdapterFactory
import ad.base.AdsFacade
import ad.base.ClusterConfig
import ad.base.ConductProxy
import ad.base.StrategyManager
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.source.report.AdNetworkAdapter
import ads.config.AdConfig
import ads.config.AdInfo
import ads.config.AdSlot2
import ads.config.BiddingConfig
import ads.config.ParallelConfig
import ads.error.ApiError
import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.widget.FrameLayout
import app.ad.baidu.RewardVideoAdapter as BaiduRewardVideo
import com.b.w.mobile.ui.core.dialog.RewardJobs.dropSlotCache
import app.text2.ActivityProvider
import baiduad.BaiduAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Ads load through AdLoader and the SDK stand-ins (TopOn, Baidu) and show; their callbacks reach the caller.
 * The strategy's JSON keys are hidden strings, so the strategy is given as the app's own objects.
 */
@RunWith(RobolectricTestRunner::class)
class RewardVideoLoadTest {

    /**
     * Makes one AdInfo per (platform id, ad id) pair, all with the same model and the same
     * remaining values; the ParallelConfig's first argument is the number of pairs.
     */
    private fun slot(slotId: Int, model: String, vararg ads: Pair<Int, String>) =
        AdSlot2(slotId, "", 1, 0, null, ParallelConfig(ads.size, 0, ads.map { AdInfo(it.first, it.second, model, 100, 1) }), null)

    // One strategy for every test (the slot state keeps the first one it reads).
    private val strategy = AdConfig(
        mapOf(1002 to "topon-app", 3 to "baidu-app", 2 to "gdt-app"), null, listOf(
            slot(2000, "400", 1002 to "topon-reward"),
            slot(1010, "100", 1002 to "topon-splash"),
            slot(1030, "200", 1002 to "topon-interstitial"),
            slot(1040, "600", 1002 to "topon-banner"),
            slot(1020, "500", 1002 to "topon-native"),
            slot(2001, "400", 1002 to "topon-reward-b", 3 to "baidu-reward"),
            slot(2002, "400", 1002 to "topon-reward-c"),
            slot(1041, "600", 1002 to "topon-banner-b"),
            slot(1021, "500", 1002 to "topon-native-b"),
            slot(2004, "400", 2 to "gdt-reward"),
            // a slot with bidding ads alone, no price table
            AdSlot2(2003, "", 1, 0, BiddingConfig(0, listOf(AdInfo(1002, "topon-reward-d", "400", 100, 1))), null, null),
        )
    )

    /**
     * Listener callbacks in arrival order; the tests compare whole lists, so one extra or missing
     * callback fails them.
     */
    private val events = mutableListOf<String>()
    /**
     * Shared by every load and show in a test, so its entries from a load and a later show all
     * land in the same events list.
     */
    private val listener = object : AdEventListener {
        override fun onAdShow() {
            events += "show"
        }

        override fun onAdClick() {}

        override fun onAdError(adError: ApiError) {
            events += "error"
        }

        // Records "close"; the tests wait for this string to mark the end of a show.
        override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long,
                                 adActivityTime: Long, requestId: String) {
            events += "close"
        }
    }

    @Before
    fun setUp() {
        // The cluster config with the app's current-activity provider (a banner is made with the current activity);
        // AdsFacade.init takes the first config only, and the App sets a default one in each test's application.
        ConductProxy.getInstance().init(RuntimeEnvironment.getApplication(),
            ClusterConfig(ClusterConfig.Builder().activityGetter(ActivityProvider())))
        // Adapters are looked up by platform id: 1002 and 3 are the ids in the strategy's slots,
        // and 2 is registered only by the test that loads slot 2004.
        AdsFacade.registerAdWorkshop(1002, AdNetworkAdapter())
        AdsFacade.registerAdWorkshop(3, BaiduAdapter())
        StrategyManager.getInstance().setStrategy(strategy)
        // the slot cache keeps the strategy an earlier test read: dropped, the slots are read from this one
        dropSlotCache()
    }

    /**
     * Steps the looper clock 50 ms per round and sleeps 5 ms of real time so work on other threads
     * can post back; after 10 s of wall clock it returns and leaves the verdict to the caller's
     * assert.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * The loaded ad arrives through the listener and is kept in a local. onAdFailed is ignored, so
     * a failed load runs out the wait and then fails the assertNotNull that names the slot.
     */
    private fun load(slotId: Int): AdFlyweight {
        var loaded: AdFlyweight? = null
        AdLoader.instance.loadAd(slotId, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                loaded = adFlyweight
            }

            override fun onAdFailed() {}
        })
        idleUntil { loaded != null }
        assertNotNull("slot $slotId loaded", loaded)
        return loaded!!
    }

    /**
     * A fresh activity, created, started and resumed by setup(), for each show.
     */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun rewardVideoLoadsAndShows() {
        // Slot 2000's only entry is on platform 1002, so AdNetworkAdapter supplies this ad. Its
        // RewardVerifier callback is set before the show, which puts "reward" between "show" and
        // "close".
        val ad = load(2000)
        (ad as RewardVerifier).setRewardVerifyCallback(object : RewardVerifyCallback {
            override fun onRewardVerified() {
                events += "reward"
            }
        })
        val activity = activity()
        ad.show2(activity, FrameLayout(activity), listener)
        idleUntil { "close" in events }
        assertEquals(listOf("show", "reward", "close"), events)
    }

    // GDT's reward video reports its price as a text that reads empty here: it counts as 0, and the ad loads and shows
    @Test
    fun rewardVideoWithAnEmptyPriceLoadsAndShows() {
        AdsFacade.registerAdWorkshop(2, AdapterFactory())
        val ad = load(2004)
        val activity = activity()
        ad.show2(activity, FrameLayout(activity), listener)
        idleUntil { "close" in events }
        assertEquals(listOf("show", "close"), events)
    }

    @Test
    fun splashShowsInItsContainerAndIsDismissed() {
        val ad = load(1010)
        val activity = activity()
        val container = FrameLayout(activity)
        ad.show2(activity, container, listener)
        idleUntil { "close" in events }
        assertEquals(listOf("show", "close"), events)
        // The splash attaches its view to the container it is given: exactly one child after the
        // show.
        assertEquals(1, container.childCount)
    }

    @Test
    fun interstitialShowsAndCloses() {
        val ad = load(1030)
        val activity = activity()
        ad.show2(activity, FrameLayout(activity), listener)
        idleUntil { "close" in events }
        assertEquals(listOf("show", "close"), events)
    }

    @Test
    fun bannerShowsOnTheScreenAndNativeInADialog() {
        val activity = activity()
        val screen = FrameLayout(activity)
        activity.setContentView(screen)
        // The banner goes into the activity's content view. Only a "show" is expected from it, so
        // the wait is for "show", not "close".
        load(1040).show2(activity, screen, listener)
        idleUntil { "show" in events }
        assertEquals(listOf("show"), events)

        val dialogContent = FrameLayout(activity)
        Dialog(activity).apply { setContentView(dialogContent) }.show()
        // The native ad is shown in a view inside a showing Dialog. Two "show" entries and a
        // non-empty dialogContent mean it reached the dialog.
        load(1020).show2(activity, dialogContent, listener)
        idleUntil { events.size == 2 }
        assertEquals(listOf("show", "show"), events)
        assertTrue(dialogContent.childCount > 0)
    }

    @Test
    fun aBannerIsMadeBeforeAnyScreenOpensAndBiddingAdsLoad() {
        // no activity yet: the banner is made with the app's context
        val banner = load(1041)
        val activity = activity()
        banner.show2(activity, FrameLayout(activity).also { activity.setContentView(it) }, listener)
        idleUntil { "show" in events }
        assertEquals(listOf("show"), events)
        // Slot 2003 has a BiddingConfig and no ParallelConfig; getting a report RewardVideoAdapter
        // back shows that a bidding-only slot loads.
        assertTrue(load(2003) is ad.source.report.RewardVideoAdapter)
    }

    @Test
    fun theAdBoxCountsTheAdsItShows() {
        val activity = activity()
        val box = app.ads2.AdContainerView(activity).also { activity.setContentView(it) }
        // as the box shows its loaded ad, listening itself
        load(1021).show2(activity, box, box)
        idleUntil { storage.PreferenceStore.get().getInt(app.ads2.AdContainerView.SHOW_COUNT_KEY, 0) == 1 }
        assertEquals(1, storage.PreferenceStore.get().getInt(app.ads2.AdContainerView.SHOW_COUNT_KEY, 0))
    }

    @Test
    fun theHighestPriceOfTheWaterfallWins() {
        // TopOn's stand-in bids 1, Baidu's eCPM level 1 makes 100.
        val ad = load(2001)
        // Slot 2001 lists platform 1002 before 3, yet the platform-3 ad wins: the price (100
        // against 1) decides, not the position.
        assertTrue(ad is BaiduRewardVideo)
        assertEquals(100, ad.price)
    }

    @Test
    fun aCachedAdIsGivenAgainUntilItExpires() {
        val first = load(2002)
        // The second load of 2002 within the expiry returns the very same cached object.
        assertSame(first, load(2002))
        // 51 minutes on the looper clock pass the cached ad's expiry, so the next load makes a new
        // ad and the old one is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(51))
        val second = load(2002)
        assertNotSame(first, second)
        assertEquals(6, first.adType) // destroyed
    }

    @Test
    fun aListenerAddedAfterTheStrategyIsReadStillHearsIt() {
        // A new SlotState reads the strategy on its own; the wait lets it leave STATE_IDLE before
        // any listener is added.
        val state = app.ads.SlotState()
        idleUntil { state.state != app.ads.SlotState.STATE_IDLE }
        var heard: AdConfig? = null
        state.addListener(object : app.ads.AdLoadListener {
            override fun onConfigLoaded(adReq: AdConfig?) {
                heard = adReq
            }
        })
        // The listener added after the read still gets the same AdConfig instance set in setUp.
        assertSame(strategy, heard)
    }
}
