package com.b.w.mobile.ui.pwheel

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.b.w.mobile.ui.core.BaseRvHolder
import com.b.w.mobile.ui.core.dialog.AgainRewardBDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog
import com.b.w.mobile.ui.core.dialog.RewardJobs
import com.b.w.mobile.ui.pwheel.databinding.ItemPrizeWheelTreasureBoxBinding
import localbackend.LocalBackend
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.shadows.ShadowToast

/**
 * The prize wheel tab, hosted as a main tab is (a fragment in the activity's content): a spin turns the wheel to the
 * next prize, uses one of the day's spins and opens the treasure boxes whose thresholds the spins done reach; a box
 * is claimed through its red packet; with no spins left the wheel does not turn.
 */
@RunWith(RobolectricTestRunner::class)
class PrizeWheelTest {
    private lateinit var backend: LocalBackend
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var host: AppCompatActivity
    private lateinit var tab: PrizeWheelFragment

    @Before
    fun setUp() {
        // the screen animates without end (the spin button bounces, the cards shake in turn): frames follow the
        // clock, else each frame moves the clock on and an idle never ends
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        backend = RewardJobs.setUp()
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host = controller.get()
        tab = PrizeWheelFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        RewardJobs.tearDown(backend)
    }


    private fun spin(): CommonProgressRPBDialog {
        tab.binding.spinButton.performClick()
        RewardJobs.waitFor { tab.childFragmentManager.fragments.any { it is CommonProgressRPBDialog } }
        return tab.childFragmentManager.fragments.filterIsInstance<CommonProgressRPBDialog>().single()
    }

    private fun boxStates() = tab.viewModel.treasureBoxes.value.map { it.status }

    @Test
    fun spinTurnsToTheNextPrizeAndOpensTheBoxAtItsThreshold() {
        assertEquals(30, tab.viewModel.spinCount.value)
        assertEquals(listOf(0, 0, 0, 0), boxStates())

        // the wheel stops 45 degrees past where the spin starts, and each spin starts 90 degrees further on
        val first = spin()
        assertEquals(0f, tab.binding.wheelView.rotation % 360f, 0.01f)
        assertEquals(29, tab.viewModel.spinCount.value)
        assertEquals(listOf(1, 0, 0, 0), boxStates())

        // closing the red packet without the video: the wheel is back at rest and ready after two seconds
        first.binding.confirmButton.performClick()
        RewardJobs.waitFor { tab.spinEnabled && tab.binding.spinButton.isClickable }
        assertEquals(0f, tab.binding.wheelView.rotation, 0.01f)

        val second = spin()
        assertEquals(90f, tab.binding.wheelView.rotation % 360f, 0.01f)
        assertEquals(28, tab.viewModel.spinCount.value)
        assertEquals(listOf(1, 1, 0, 0), boxStates())

        // taking the red packet's reward: once its coins dialog closes, the spin button is back
        second.binding.cancelButton.performClick()
        RewardJobs.waitFor { host.supportFragmentManager.fragments.any { it is AgainRewardBDialog } }
        host.supportFragmentManager.fragments.filterIsInstance<AgainRewardBDialog>().single().binding.closeButton.performClick()
        RewardJobs.waitFor { tab.spinEnabled && tab.binding.spinButton.isClickable }
    }

    @Test
    fun openBoxIsClaimedThroughItsRedPacket() {
        spin().binding.confirmButton.performClick()
        RewardJobs.waitFor { tab.spinEnabled }
        RewardJobs.waitFor { tab.binding.boxesList.findViewHolderForAdapterPosition(0) != null }
        @Suppress("UNCHECKED_CAST")
        val box = (tab.binding.boxesList.findViewHolderForAdapterPosition(0) as BaseRvHolder<ItemPrizeWheelTreasureBoxBinding>).binding
        assertTrue(box.ivButton.isEnabled)

        box.ivButton.performClick()
        RewardJobs.waitFor { tab.childFragmentManager.fragments.any { it is CommonProgressRPBDialog } }
        tab.childFragmentManager.fragments.filterIsInstance<CommonProgressRPBDialog>().single().binding.cancelButton.performClick()
        RewardJobs.waitFor { host.supportFragmentManager.fragments.any { it is AgainRewardBDialog } }
        host.supportFragmentManager.fragments.filterIsInstance<AgainRewardBDialog>().single().binding.closeButton.performClick()

        RewardJobs.waitFor { boxStates()[0] == 2 }
        assertEquals(listOf(2, 0, 0, 0), boxStates())
        @Suppress("UNCHECKED_CAST")
        val claimed = (tab.binding.boxesList.findViewHolderForAdapterPosition(0) as BaseRvHolder<ItemPrizeWheelTreasureBoxBinding>).binding
        assertFalse(claimed.ivButton.isEnabled)
    }

    @Test
    fun noSpinsLeftGivesAHintAndDoesNotTurn() {
        tab.viewModel.spinCount.value = 0
        tab.binding.spinButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(0f, tab.binding.wheelView.rotation, 0.01f)
        assertTrue(tab.childFragmentManager.fragments.none { it is CommonProgressRPBDialog })
        assertEquals(0, tab.viewModel.progress.value)
    }
}
