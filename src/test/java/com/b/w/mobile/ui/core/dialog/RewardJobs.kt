package com.b.w.mobile.ui.core.dialog

import ad.base.AdsFacade
import ad.base.AppContextHolder
import ad.base.ClusterConfig
import ad.base.StrategyManager
import ad.source.report.AdNetworkAdapter
import ads.config.AdConfig
import ads.config.AdInfo
import ads.config.AdSlot2
import ads.config.ParallelConfig
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.ads.SlotManager
import app.http.BaseUrl
import app.permission.AppContext
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import localbackend.LocalBackend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.MmkvStore
import storage.PreferenceStore
import java.time.Duration

/** What the reward jobs' tests share: the app's context and stores, the backend stand-in, reward videos, a host. */
object RewardJobs {
    /** Starts the backend stand-in, sets the app's context holders and stores, and gives slot 2000 a reward video. */
    fun setUp(): LocalBackend {
        // Each test starts from a fresh app bus and slot strategy (as NoviceJobs does): both live in objects for the
        // whole test run, and screens left open by earlier tests would still answer this test's events.
        ApplicationScopeViewModelProvider.viewModelStore.clear()
        dropSlotCache()
        val backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setAppContext(app)
        AppContext.setAppContext(app)
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("rewards", MMKV.MULTI_PROCESS_MODE)))
        AdsFacade.init(app, ClusterConfig(ClusterConfig.Builder()))
        AdsFacade.registerAdWorkshop(1002, AdNetworkAdapter())
        // The strategy's JSON keys are hidden strings, so the strategy is given as the app's own objects.
        val waterfall = ParallelConfig(1, 0, listOf(AdInfo(1002, "topon-reward", "400", 100, 1)))
        StrategyManager.getInstance().setStrategy(
            AdConfig(mapOf(1002 to "topon-app"), null, listOf(AdSlot2(2000, "reward", 1, 0, null, waterfall, null)))
        )
        return backend
    }

    /** Drops the ad layer's slot cache, which keeps the strategy it read first (12 hours): the next load reads this one. */
    fun dropSlotCache() =
        SlotManager::class.java.getDeclaredField("state").apply { isAccessible = true }.set(SlotManager.getInstance(), null)

    fun tearDown(backend: LocalBackend) {
        System.clearProperty(BaseUrl.PROPERTY)
        backend.close()
    }

    fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Every event named after [type] that is posted on the app's bus from now on. */
    fun <T : Any> events(owner: AppCompatActivity, type: Class<T>): List<T> {
        val seen = mutableListOf<T>()
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(owner, type.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { e: T -> seen += e }
        return seen
    }

    fun idleUntil(timeoutMillis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * Lets the main looper run until [done], giving the app's background work time too (the app's clock kept near ours,
     * so that its timeouts, such as the ad load's, don't pass before real work is done; at most a minute of the app's
     * time or two of ours), and fails if it doesn't come.
     */
    fun waitFor(done: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + 60_000
        val realEnd = System.currentTimeMillis() + 120_000
        while (!done() && SystemClock.uptimeMillis() < end && System.currentTimeMillis() < realEnd) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
