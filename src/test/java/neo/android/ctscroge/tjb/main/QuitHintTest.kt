package neo.android.ctscroge.tjb.main

import android.os.Looper
import android.view.View
import app.launch.LaunchFlag
import neo.android.ctscroge.tjb.launch.StartJobs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The quit dialog on the main screen: stay (its close button, shown after 3 s), or leave (its home button).
 * MainActivity shows it on back only when AppFlags.isRooted() and not isEmulator(), which is not so here: the test
 * shows it as that branch does. The home button's intent has a hidden action and category (both ""), so it names
 * no screen.
 */
@RunWith(RobolectricTestRunner::class)
class QuitHintTest {

    @Before
    fun setUp() = StartJobs.freshProcess()

    @After
    fun tearDown() = StartJobs.leave()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun mainWithQuitDialog(): Pair<MainActivity, QuitHintDialog> {
        LaunchFlag.markLaunched()
        // the main screen before it is drawn (drawn, it stops at its first tab: MainScreenTest)
        val main = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        val dialog = QuitHintDialog()
        dialog.show(main.supportFragmentManager, "")
        idle(100)
        assertTrue(dialog.isAdded)
        return main to dialog
    }

    @Test
    fun stay() {
        val (main, dialog) = mainWithQuitDialog()
        assertEquals(View.GONE, dialog.binding.closeButton.visibility)
        idle(4000)
        assertEquals(View.VISIBLE, dialog.binding.closeButton.visibility)
        dialog.binding.closeButton.performClick()
        idle(1000)
        assertFalse(dialog.isAdded)
        assertFalse(main.isFinishing)
    }

    @Test
    fun leave() {
        val (main, dialog) = mainWithQuitDialog()
        dialog.binding.homeButton.performClick()
        idle(1000)
        assertFalse(dialog.isAdded)
        val home = shadowOf(main.application).nextStartedActivity
        assertEquals("", home.action)
        assertTrue(home.categories.contains(""))
    }
}
