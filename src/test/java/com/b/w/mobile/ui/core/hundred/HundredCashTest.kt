package com.b.w.mobile.ui.core.hundred

import BelvoRa.DayCell
import BelvoRa.PeriodTracker
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceStore
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The hundred-cash challenge and its tracker. The tracker's preference keys are hidden strings (all read as ""),
 * so values of one type share one key. HundredCashActivity.initViews starts with Color.parseColor(hidden string),
 * which throws on "": the screen stops there, so its dialogs and the tracker are run here on their own.
 */
@RunWith(RobolectricTestRunner::class)
class HundredCashTest {

    private val prefs get() = PreferenceStore.getInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun openingStopsAtTheHiddenStatusBarColor() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        HundredCashActivity.start(caller)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(HundredCashActivity::class.java.name, intent.component!!.className)
        assertThrows(StringIndexOutOfBoundsException::class.java) {
            Robolectric.buildActivity(HundredCashActivity::class.java, intent).setup()
        }
    }

    @Test
    fun signingADayMarksItInTheCycle() {
        PeriodTracker.markPeriodStart()
        val model = HundredViewModel(RuntimeEnvironment.getApplication())
        PeriodTracker.appendCycleDay(1)
        // the screen's list collects the states as they come
        val shown = CopyOnWriteArrayList<List<DayCell>>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { model.getItemsState().collect { shown += it } }
        model.updateItemStates()
        val end = System.currentTimeMillis() + 5_000
        while (shown.size < 2 && System.currentTimeMillis() < end) Thread.sleep(10)
        collector.cancel()
        assertEquals(listOf(1), PeriodTracker.getCycleDigits())
        assertEquals(listOf(0, 2), shown.map { it[0].state })
    }

    @Test
    fun topUpAddsTheWeightedAmount() {
        val activity = host()
        val before = prefs.getLong("", 0L)
        val level = prefs.getInt("", 1)
        val dialog = HundredUpDialog.create()
        dialog.show(activity.supportFragmentManager, "up")
        // the amount is added as the dialog opens; its animation's asset name is hidden (""), and Lottie throws on it
        assertThrows(IllegalStateException::class.java) { idle() }
        assertEquals(before + PeriodTracker.lookupWeight(level), prefs.getLong("", 0L))
        assertEquals(7990, PeriodTracker.lookupWeight(0))
    }

    @Test
    fun leavesWithTheExitDialog() {
        // no video left today (with videos left, the dialog's hidden count format ("") puts a span at -1 and throws)
        PeriodTracker.markPeriodStart()
        prefs.putInt("", 0)
        val activity = host()
        var left = false
        val dialog = HundredExitDialog.newInstance().apply { onConfirmAction = { left = true } }
        dialog.show(activity.supportFragmentManager, "exit")
        idle()
        dialog.binding.confirmButton.performClick()
        assertTrue(left)
    }

    @Test
    fun aNewDayMovesTheCycleAndResetsTheDailyLimit() {
        PeriodTracker.markPeriodStart()
        PeriodTracker.resetCounter()
        repeat(9) { PeriodTracker.decrementCounter() }
        assertEquals(0, PeriodTracker.getCounterValue())
        assertFalse(PeriodTracker.hasRemainingCounter())
        PeriodTracker.decrementCounter()
        assertEquals(0, PeriodTracker.getCounterValue())

        // the stored day is yesterday: nine videos again, and the cycle is one day on
        prefs.putLong("", System.currentTimeMillis() - PeriodTracker.MILLIS_PER_DAY - 60_000L)
        assertEquals(9, PeriodTracker.getCounterValue())
        assertTrue(PeriodTracker.hasRemainingCounter())
        assertEquals(1, PeriodTracker.daysSinceLastPeriod())
    }
}
