package neo.android.ctscroge.tjb.launch

import ad.base.AdsFacade
import ad.source.report.AdNetworkAdapter
import ads.config.AdConfig
import ads.config.AdInfo
import ads.config.AdSlot2
import ads.config.ParallelConfig
import app.launch.LaunchFlag
import neo.android.ctscroge.tjb.App
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A later start: the consent is stored, so the launcher shows the splash ad and then opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class LaterStartTest {

    private fun idleUntil(done: () -> Boolean) = StartJobs.idleUntil(done)

    @After
    fun tearDown() = StartJobs.leave()

    @Test
    fun splashThenMain() {
        // the splash slot on the TopOn stand-in (the strategy's JSON keys are hidden, so it is given as objects)
        AdsFacade.registerAdWorkshop(1002, AdNetworkAdapter())
        val waterfall = ParallelConfig(1, 0, listOf(AdInfo(1002, "topon-splash", "100", 100, 1)))
        StartJobs.freshProcess(
            AdConfig(mapOf(1002 to "topon-app"), null, listOf(AdSlot2(BaseLauncherActivity.SPLASH_SLOT_ID, "splash", 1, 0, null, waterfall, null)))
        )
        // stored by the first start; the app then runs the init that waits for it as it starts
        LaunchFlag.markLaunched()
        (RuntimeEnvironment.getApplication() as App).onConsentStored()

        val controller = Robolectric.buildActivity(BaseLauncherActivity::class.java).setup()
        val launcher = controller.get()
        assertTrue(launcher.supportFragmentManager.fragments.none { it is AgreementDialog })
        idleUntil { launcher.adLoadingState.value != null }
        assertEquals(true, launcher.adLoadingState.value)
        assertEquals(1, launcher.binding.adContainer.childCount)
        idleUntil { launcher.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}
