package neo.android.ctscroge.tjb.main

import android.os.Looper
import app.launch.LaunchFlag
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The main screen as a later start reaches it: its tabs (the function codes are hidden strings, so every tab is the
 * first branch of FunctionRegistry), switching them, and back: back goes to the first tab, then leaves (the quit
 * dialog and the interstitial are shown only when AppFlags.isRooted() and not isEmulator(), which is not so here).
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun openMain(): MainActivity {
        LaunchFlag.markLaunched()
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java).setup().get()
        idleUntil { launcher.isFinishing }
        val intent = shadowOf(launcher).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { androidx.lifecycle.ViewModelProvider(main)[MainActivityViewModel::class.java].tabs.value.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun tabsSwitchAndBack() {
        val main = openMain()
        val binding = main.viewBinding as neo.android.ctscroge.tjb.databinding.ActivityMainBinding
        val tabs = androidx.lifecycle.ViewModelProvider(main)[MainActivityViewModel::class.java].tabs.value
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
    }
}
