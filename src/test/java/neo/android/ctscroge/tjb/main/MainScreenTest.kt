package neo.android.ctscroge.tjb.main

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.launch.LaunchFlag
import com.b.w.mob.ui.chargestation.CarKnowledgeFragment2
import com.b.w.mob.ui.chargestation.CarKnowledgeViewModel
import neo.android.ctscroge.tjb.databinding.ActivityMainBinding
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.launch.StartJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.security.NoSuchAlgorithmException

/**
 * The main screen as a later start reaches it: its tabs (the function codes are hidden strings, so every tab is the
 * first branch of FunctionRegistry, the car knowledge tab), switching them, and back: back goes to the first tab,
 * then leaves (the quit dialog and the interstitial are shown only when AppFlags.isRooted() and not isEmulator(),
 * which is not so here).
 * Drawn, the screen stops at its first tab: the car knowledge list's asset name is a hidden string (""), and the
 * reader's fallback for a missing asset names its digest algorithm with another one (NoSuchAlgorithmException).
 * So the tabs are switched on the screen before it is drawn (created, started, resumed).
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() = StartJobs.freshProcess()

    @After
    fun tearDown() = StartJobs.leave()

    /** A later start: the launcher opens the main screen; gives the intent it starts it with. */
    private fun launchMain(): Intent {
        LaunchFlag.markLaunched()
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java).setup().get()
        StartJobs.idleUntil { launcher.isFinishing }
        assertTrue(launcher.isFinishing)
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return intent
    }

    private fun tabs(main: MainActivity) =
        androidx.lifecycle.ViewModelProvider(main)[MainActivityViewModel::class.java].tabs.value

    @Test
    fun tabsSwitchAndBack() {
        val appObservers = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount
        val controller = Robolectric.buildActivity(MainActivity::class.java, launchMain()).create().start().resume()
        val main = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = main.viewBinding as ActivityMainBinding
        val tabs = tabs(main)
        assertEquals(5, tabs.size)
        assertTrue(tabs.all { it.fragment is CarKnowledgeFragment2 })
        assertEquals(tabs.size, binding.tabLayout.tabCount)

        binding.tabLayout.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, binding.viewPager.currentItem)

        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, binding.viewPager.currentItem)
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
        // gone, the screen leaves no observer on the app's lifecycle
        controller.pause().stop().destroy()
        assertEquals(appObservers, (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount)
    }

    @Test
    fun drawnItStopsAtTheFirstTabsAsset() {
        val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, launchMain())
        val stop = assertThrows(NoSuchAlgorithmException::class.java) { controller.setup() }
        assertTrue(stop.stackTrace.any { it.className == CarKnowledgeViewModel::class.java.name && it.methodName == "loadItems" })
        assertEquals(5, tabs(controller.get()).size)
    }
}
