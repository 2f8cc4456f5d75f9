package com.b.w.mob.ui.home.normal

import Deee9695Dee.NamedFunction
import android.graphics.Color
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.FunctionItem
import app.constants.TaskManagerImpl
import app.permission.AppContext
import app.wallet.WalletManager
import brivelin.day.BriveLinDayManager
import com.b.w.mob.ui.brivelin.BriveLinActivity
import com.b.w.mob.ui.brivelin.BriveLinGuide0Dialog
import com.b.w.mob.ui.brivelin.BriveLinTest
import com.b.w.mob.ui.home.HomeFuncAdapter
import com.b.w.mob.ui.home.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.MmkvStore
import storage.PreferenceStore

/**
 * The earning home tab: the coin balance from the wallet's flow and the coin rate, and its function grid posting
 * NamedFunction. The tab's setup stops at the function cards' colours (hidden strings, read "", which
 * Color.parseColor rejects), after the balance and before the progress, so the grid is filled here with six cards of
 * plain colours through the tab's own adapter and listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BriveLinTest.ShadowDayTaskDatabaseHolder::class], instrumentedPackages = ["app.data"])
class EarningHomeTest {

    @Test
    fun showsTheBalanceAndOpensEachFunction() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setAppContext(app)
        ad.base.AppContextHolder.setAppContext(app)
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("home", MMKV.MULTI_PROCESS_MODE)))
        WalletManager.amountFlow.value = 12000

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChargeHomeFragment()
        val stop = runCatching {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }.exceptionOrNull()
        assertTrue(stop is StringIndexOutOfBoundsException) // Color.parseColor("")
        val expected = (12000f / TaskManagerImpl.taskState.rate).toString()
        assertEquals(expected, fragment.binding.coinBalance.text.toString())

        // the six functions: each card posts NamedFunction with its alias on the bus
        val opened = mutableListOf<String>()
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(activity, NamedFunction::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { e: NamedFunction ->
                opened += e.functionName
            }
        val aliases = listOf("battery", "wod", "hundred", "flop", "crossword", "qa")
        val adapter = HomeFuncAdapter(activity, fragment)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.setItems(aliases.map { FunctionItem(it, R.drawable.ic_func_first, 0, it, it, Color.RED) })
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        for (i in aliases.indices) list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(aliases, opened)
    }

    /**
     * A new user (no day mode saved): the home opens the BriveLin guides; once a mode is saved, the challenge itself.
     * The tab's setup stops at the hidden colours (see above) before it is started, so its WalletEvent observer
     * (STARTED) and the refresh button's listener are not reached: the test makes the call they make (openBriveLin).
     */
    @Test
    fun opensTheBriveLinGuidesForANewUser() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setAppContext(app)
        ad.base.AppContextHolder.setAppContext(app)
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("brivelin-home", MMKV.MULTI_PROCESS_MODE)))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ChargeHomeFragment()
        // hosted by a plain fragment (the activity's own transactions then leave the stopped tab alone), in no
        // container (its layout pass would parse the charge view's hidden colour)
        val host = androidx.fragment.app.Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        runCatching { host.childFragmentManager.beginTransaction().add(fragment, "home").commitNow() }

        assertTrue(!BriveLinDayManager.isDayModeSaved())
        fragment.openBriveLin()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is BriveLinGuide0Dialog })

        BriveLinDayManager.setDayMode(7)
        fragment.openBriveLin()
        assertEquals(BriveLinActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
