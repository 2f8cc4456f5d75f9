package neo.android.ctscroge.tjb.launch

import android.os.Looper
import app.launch.LaunchFlag
import neo.android.ctscroge.tjb.main.AgreementArrestDialog
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.time.Duration

/**
 * A first start: the consent dialog; agreeing needs the box ticked; agreeing runs the init and opens the main
 * screen; disagreeing twice closes the app.
 * The consent dialog's link colour is a hidden string: `Color.parseColor("")` throws in `AgreementDialog.onViewReady`
 * as the launcher starts and shows it, after the dialog has set its buttons' listeners. The tests check that stop and
 * go on from there with the dialog's buttons.
 */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun setUp() = StartJobs.freshProcess()

    @After
    fun tearDown() = StartJobs.leave()

    private fun isColourStop(e: Throwable): Boolean {
        val at = e.stackTrace.map { it.className + "." + it.methodName }
        return e is StringIndexOutOfBoundsException && at.contains("android.graphics.Color.parseColor") &&
            at.indexOf("android.graphics.Color.parseColor") < at.indexOf(AgreementDialog::class.java.name + ".onViewReady")
    }

    /**
     * Runs the looper; each time the fragment manager moves its fragments on (to show or dismiss a dialog), it builds
     * the consent dialog's view again, which stops at the same colour. Gives how many times it stopped there.
     */
    private fun idlePastStops(): Int {
        var stops = 0
        while (true) {
            val e = runCatching { idle() }.exceptionOrNull() ?: return stops
            assertTrue(isColourStop(e))
            stops++
            assertTrue(stops < 10)
        }
    }

    /** Starts the launcher as the host does; it stops where the consent dialog reads its link colour. */
    private fun startLauncher(): ActivityController<BaseLauncherActivity> {
        val controller = Robolectric.buildActivity(BaseLauncherActivity::class.java).create()
        val stop = assertThrows(StringIndexOutOfBoundsException::class.java) { controller.start() }
        assertTrue(isColourStop(stop))
        return controller
    }

    @Test
    fun agreeOpensMain() {
        val launcher = startLauncher().get()
        idle()
        val dialog = launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()

        dialog.binding.btnAgree.performClick()
        idle()
        assertTrue(dialog.isAdded)
        assertFalse(LaunchFlag.checkLaunchReady())
        assertNull(shadowOf(launcher).nextStartedActivity)

        dialog.binding.cbAgree.isChecked = true
        dialog.binding.btnAgree.performClick()
        StartJobs.idleUntil { launcher.isFinishing }
        assertTrue(launcher.isFinishing)
        assertFalse(dialog.isAdded)
        assertTrue(LaunchFlag.checkLaunchReady())
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun disagreeTwiceCloses() {
        val launcher = startLauncher().get()
        idle()
        launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single().binding.btnDisagree.performClick()
        // showing the second dialog, the fragment manager builds the first one's view again: it stops at the colour
        assertTrue(idlePastStops() > 0)
        val arrest = launcher.supportFragmentManager.fragments.filterIsInstance<AgreementArrestDialog>().single()
        arrest.binding.btnDisagree.performClick()
        idlePastStops()
        assertTrue(launcher.isFinishing)
        assertFalse(LaunchFlag.checkLaunchReady())
        assertNull(shadowOf(launcher).nextStartedActivity)
    }
}
