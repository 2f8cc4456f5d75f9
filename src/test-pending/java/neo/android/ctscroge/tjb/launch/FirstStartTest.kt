package neo.android.ctscroge.tjb.launch

import android.os.Looper
import app.launch.LaunchFlag
import neo.android.ctscroge.tjb.main.AgreementArrestDialog
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A first start: the consent dialog; agreeing needs the box ticked; disagreeing twice closes the app. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun agreeOpensMain() {
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java).setup().get()
        idle()
        val dialog = launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()

        dialog.binding.btnAgree.performClick()
        idle()
        assertTrue(dialog.isAdded)
        assertNull(shadowOf(launcher).nextStartedActivity)

        dialog.binding.cbAgree.isChecked = true
        dialog.binding.btnAgree.performClick()
        idle(1000)
        assertFalse(dialog.isAdded)
        assertTrue(LaunchFlag.checkLaunchReady())
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun disagreeTwiceCloses() {
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java).setup().get()
        idle()
        launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single().binding.btnDisagree.performClick()
        idle()
        val arrest = launcher.supportFragmentManager.fragments.filterIsInstance<AgreementArrestDialog>().single()
        arrest.binding.btnDisagree.performClick()
        idle()
        assertTrue(launcher.isFinishing)
        assertFalse(LaunchFlag.checkLaunchReady())
        assertNull(shadowOf(launcher).nextStartedActivity)
    }
}
