package neo.android.ctscroge.tjb.main.charge

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.permission.AppContext
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.MmkvStore
import storage.PreferenceStore
import java.time.Duration

/** The charge simulator tab: pick the hours, start a charge, and its end adds to the totals in the preferences. */
@RunWith(RobolectricTestRunner::class)
class ChargeSimulatorTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setAppContext(app)
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("charge", MMKV.MULTI_PROCESS_MODE)))
    }

    @Test
    fun aSimulatedChargeAddsToTheTotals() {
        // the tab as the main screen's pager hosts it
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = TtChargeHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = ChargeHomeViewModel(activity.application)
        assertEquals(0, viewModel.chargeCount)

        // hours: 0, so that the charge ends at the loop's first tick
        fragment.binding.chargeTimeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ChargeTimeDialog>().single()
        // not a whole number of hours: nothing is taken, the dialog stays
        val shown = fragment.binding.chargeDurationText.text.toString()
        dialog.binding.timeInput.setText("1.5")
        dialog.binding.confirmButton.performClick()
        assertEquals(shown, fragment.binding.chargeDurationText.text.toString())
        assertTrue(dialog.isAdded)
        dialog.binding.timeInput.setText("0")
        dialog.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.binding.chargeButton.performClick()
        assertTrue(viewModel.lastChargeTime > 0)
        Thread.sleep(5) // the loop compares wall-clock time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // settled: one more charge, an energy total above 0, the charge cleared
        assertEquals(1, viewModel.chargeCount)
        assertEquals("1", fragment.binding.chargeCountText.text.toString())
        assertTrue(viewModel.electricity > 0f)
        assertEquals(0L, viewModel.lastChargeTime)

        // a restart (fast charge stored on): a charge starts with the stored hours and fast charge that the tab shows
        viewModel.powerOn = true
        val hours = viewModel.chargeTime
        val again = TtChargeHomeFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, again).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        again.binding.chargeButton.performClick()
        assertEquals(hours, viewModel.chargeTime)
        assertTrue(viewModel.powerOn)
    }
}
