package com.b.w.mobile.ui.core.novice

import ad.base.AdsFacade
import ad.base.AppContextHolder
import ad.base.ClusterConfig
import ad.base.ConductProxy
import ad.base.StrategyManager
import ad.source.report.AdNetworkAdapter
import ads.config.AdConfig
import ads.config.AdInfo
import ads.config.AdSlot2
import ads.config.ParallelConfig
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.b.w.mobile.ui.core.dialog.RewardJobs.dropSlotCache
import app.http.BaseUrl
import app.permission.AppContext
import app.text2.ActivityProvider
import app.userinfo.UserManager
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import localbackend.LocalBackend
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.MmkvStore
import storage.PreferenceStore
import java.time.Duration

/**
 * What the novice jobs' tests share: the app's context and stores, the backend stand-in with a signed-in user (the
 * task reports need one), the TopOn stand-in with the novice flow's slots, and a host screen.
 */
object NoviceJobs {
    // slot -> TopOn model: reward videos, E's full-screen ad, E's splash
    private val slots = mapOf(2001 to "400", 2002 to "400", 1023 to "300", 1012 to "100")

    private val hosts = mutableListOf<ActivityController<AppCompatActivity>>()

    fun setUp(): LocalBackend {
        // Each test starts from a fresh app bus and slot strategy: both live in objects for the whole test run, and
        // screens left open by earlier tests would still answer this test's events.
        ApplicationScopeViewModelProvider.viewModelStore.clear()
        dropSlotCache()
        val backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setAppContext(app)
        AppContext.setAppContext(app)
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("novice", MMKV.MULTI_PROCESS_MODE)))
        // AdsFacade.init takes the first config only: this test's application and activities go in here
        ConductProxy.getInstance().init(app, ClusterConfig(ClusterConfig.Builder().activityGetter(ActivityProvider())))
        AdsFacade.registerAdWorkshop(1002, AdNetworkAdapter())
        // The strategy's JSON keys are hidden strings, so the strategy is given as the app's own objects.
        StrategyManager.getInstance().setStrategy(AdConfig(mapOf(1002 to "topon-app"), null, slots.map { (slot, model) ->
            AdSlot2(slot, "novice-$slot", 1, 0, null, ParallelConfig(1, 0, listOf(AdInfo(1002, "topon-$slot", model, 100, 1))), null)
        }))
        UserManager.logout()
        UserManager.login(CoroutineScope(Dispatchers.Main), 1, "novice-user")
        idleUntil { UserManager.userInfoFlow.value?.openid == "wx_novice-user" }
        return backend
    }

    fun tearDown(backend: LocalBackend) {
        hosts.forEach { it.pause().stop().destroy() }
        hosts.clear()
        System.clearProperty(BaseUrl.PROPERTY)
        System.clearProperty("app.variant")
        backend.close()
    }

    /** From now on no slot has ads: the strategy holds none, and the slot cache that kept the old one is dropped. */
    fun noAds() {
        StrategyManager.getInstance().setStrategy(AdConfig(mapOf(1002 to "topon-app"), null, emptyList()))
        dropSlotCache()
    }

    /** A plain screen to show the dialogs on. */
    fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { hosts += it }.get()

    /** Every event named after [type] that is posted on the app's bus from now on. */
    fun <T : Any> events(owner: AppCompatActivity, type: Class<T>): List<T> {
        val seen = mutableListOf<T>()
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(owner, type.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { e: T -> seen += e }
        return seen
    }

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun idleUntil(timeoutMillis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }
}
