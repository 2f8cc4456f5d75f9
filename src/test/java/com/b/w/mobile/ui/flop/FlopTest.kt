package com.b.w.mobile.ui.flop

import androidx.appcompat.app.AppCompatActivity
import app.response.json.TimeSync
import com.b.w.mobile.ui.core.BaseRvHolder
import com.b.w.mobile.ui.core.dialog.AgainRewardBDialog
import com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog
import com.b.w.mobile.ui.core.dialog.RewardJobs
import com.b.w.mobile.ui.flop.databinding.ItemFlopRpBinding
import flop.FlopStatus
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The flop cards (FlopActivity, started as the main screen starts it, hosting FlopFragment): nine cards, the first one
 * shaking; a flipped card uses one of the day's flips and opens the red packet; with auto flop on, the video's reward
 * flips the next card.
 */
@RunWith(RobolectricTestRunner::class)
class FlopTest {
    private lateinit var backend: LocalBackend
    private lateinit var host: ActivityController<out AppCompatActivity>
    private lateinit var activity: AppCompatActivity
    private lateinit var page: FlopFragment
    private lateinit var adapter: FlopAdapter

    @Before
    fun setUp() {
        // the cards shake in turn without end: frames follow the clock, else each frame moves the clock on and an
        // idle never ends
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        backend = RewardJobs.setUp()
    }

    @After
    fun tearDown() {
        host.pause().stop().destroy()
        RewardJobs.tearDown(backend)
    }

    private fun open(page: ActivityController<out AppCompatActivity>) {
        host = page.setup()
        activity = host.get()
        RewardJobs.waitFor { activity.supportFragmentManager.fragments.any { it is FlopFragment } }
        this.page = activity.supportFragmentManager.fragments.filterIsInstance<FlopFragment>().single()
        adapter = this.page.binding.recyclerView.adapter as FlopAdapter
        RewardJobs.waitFor { adapter.items[0].flopStatus == FlopStatus.STANDBY }
    }


    @Suppress("UNCHECKED_CAST")
    private fun card(index: Int) =
        (page.binding.recyclerView.findViewHolderForAdapterPosition(index) as BaseRvHolder<ItemFlopRpBinding>).binding.image

    private fun redPacket(): CommonProgressRPBDialog {
        RewardJobs.waitFor { page.childFragmentManager.fragments.any { it is CommonProgressRPBDialog && it.isResumed } }
        return page.childFragmentManager.fragments.filterIsInstance<CommonProgressRPBDialog>().single { it.isResumed }
    }

    /** Watches the red packet's video and closes the again-dialog it leads to (which hands the reward back). */
    private fun watchVideo(redPacket: CommonProgressRPBDialog) {
        redPacket.binding.cancelButton.performClick()
        RewardJobs.waitFor { activity.supportFragmentManager.fragments.any { it is AgainRewardBDialog } }
        activity.supportFragmentManager.fragments.filterIsInstance<AgainRewardBDialog>().single().binding.closeButton.performClick()
        RewardJobs.waitFor { activity.supportFragmentManager.fragments.none { it is AgainRewardBDialog } }
    }

    @Test
    fun flippedCardOpensTheRedPacket() {
        open(Robolectric.buildActivity(FlopActivity::class.java))
        assertEquals(9, adapter.itemCount)
        assertEquals("30", page.binding.countText.text.toString())

        card(4).performClick()
        redPacket()
        assertTrue(adapter.items[4].flopped)
        assertFalse(card(4).isEnabled)
        assertEquals("29", page.binding.countText.text.toString())
        assertEquals(listOf(4), adapter.items.indices.filter { adapter.items[it].flopped })
    }

    @Test
    fun aNewDayStartsWithTheDaysFullFlips() {
        open(Robolectric.buildActivity(FlopActivity::class.java))
        card(4).performClick()
        redPacket()
        assertEquals("29", page.binding.countText.text.toString())

        // the page stays open while the server clock (TimeSync) passes into the next day
        val serverOffset = TimeSync::class.java.getDeclaredField("referenceTime").apply { isAccessible = true }
        serverOffset.setLong(null, -Duration.ofDays(1).toMillis())
        try {
            card(5).performClick()
            RewardJobs.waitFor { adapter.items[5].flopped }
            assertEquals("29", page.binding.countText.text.toString())
        } finally {
            serverOffset.setLong(null, 0L)
        }
    }

    @Test
    fun autoFlopFlipsTheNextCardAfterTheReward() {
        // the video from FlopActivity stops at the activity's ad loading dialog (BaseActivity.showAdLoadingDialog):
        // the dialog looks its inflater up by a hidden service name, getSystemService("") is null. So the page is
        // hosted here in a plain activity, as the reward dialogs' own tests host them.
        open(Robolectric.buildActivity(FlopHost::class.java))
        page.binding.autoFlopSwitch.performClick()
        RewardJobs.waitFor { page.binding.autoFlopSwitch.isChecked }

        card(4).performClick()
        watchVideo(redPacket())

        RewardJobs.waitFor { adapter.items[5].flopped }
        assertTrue(page.childFragmentManager.fragments.any { it is CommonProgressRPBDialog && it.isResumed })
        assertEquals("28", page.binding.countText.text.toString())
    }

    @Test
    fun autoFlopFlipsACardWhileItShakes() {
        // as auto flop does (the card marked to flip, then rebound) while the card shakes: its shake stops and hands
        // over to the next card while the grid lays the card out
        open(Robolectric.buildActivity(FlopActivity::class.java))
        RewardJobs.waitFor { adapter.items[0].flopAnim?.isRunning == true }
        adapter.items[0].flopStatus = FlopStatus.FLOP
        adapter.notifyItemChanged(0)
        redPacket()
        assertTrue(adapter.items[0].flopped)
        assertTrue("the other cards shake on", adapter.items.any { !it.flopped && it.flopStatus == FlopStatus.STANDBY })
    }
}

/** A plain activity showing the flop page, as FlopActivity does, without BaseActivity's ad loading dialog. */
class FlopHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().add(android.R.id.content, FlopFragment()).commitNow()
    }
}
