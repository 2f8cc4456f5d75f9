package com.b.w.mobile.ui.core.novice

import E0547eeEeee.TaskRecord
import Deee9695Dee.Trigger
import app.ad.FirstTaskManager
import app.constants.TaskManagerImpl
import app.wallet.WalletManager
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The novice variants no config value reaches (their hidden keys are all "", the same as V2's), opened as the
 * factory would open them, and the task red packet's novice dialog: the claim, the ads through the TopOn
 * stand-in, the reward through TaskManagerImpl and the backend stand-in, the credited screen.
 */
@RunWith(RobolectricTestRunner::class)
class NoviceFlowsTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = NoviceJobs.setUp()
    }

    @After
    fun tearDown() = NoviceJobs.tearDown(backend)

    @Test
    fun variantEClaimReportsTheRewardAndTheSplashLeadsToTheCreditedScreen() {
        val host = NoviceJobs.host()
        val dialog = NoviceERewardDialog()
        dialog.show(host.supportFragmentManager, "novice")
        NoviceJobs.idleUntil { dialog.isBindingInitialized() }
        assertEquals("6.66", dialog.binding.scoreView.text)

        dialog.binding.claimButton.performClick()
        // the claim reports the novice task to the backend and opens the splash screen for its result
        val started = shadowOf(host).nextStartedActivityForResult
        assertNotNull(started)
        assertEquals(NoviceSplashActivity::class.java.name, started.intent.component!!.className)
        NoviceJobs.idleUntil { backend.rewards.isNotEmpty() }
        assertEquals(1, backend.rewards.size)
        assertEquals(backend.rewardAmount, backend.users["wx_novice-user"]!!.taskGold)

        // the splash screen shows slot 1012 and returns 1012; the dialog then opens the credited screen
        val splash = Robolectric.buildActivity(NoviceSplashActivity::class.java, started.intent).setup().get()
        NoviceJobs.idleUntil { splash.isFinishing }
        assertEquals(1012, shadowOf(splash).resultCode)
        shadowOf(host).receiveResult(started.intent, shadowOf(splash).resultCode, null)
        NoviceJobs.idleUntil { host.supportFragmentManager.fragments.any { it is NoviceRewardAccountDialog } && !dialog.isAdded }
        val credited = host.supportFragmentManager.fragments.single() as NoviceRewardAccountDialog
        NoviceJobs.idleUntil { credited.isBindingInitialized() }
        assertEquals("6.66", credited.binding.amountView.text)
    }

    @Test
    fun taskRedPacketNoviceDialogPaysAfterTheRewardVideo() {
        val host = NoviceJobs.host()
        val local = NoviceJobs.events(host, TaskRecord::class.java)
        val reported = NoviceJobs.events(host, app.reward.task.TaskRecord::class.java)
        val before = WalletManager.amountFlow.value

        // CommonProgressRPDialog's novice mode opens it with the coins of the task red packet
        NoviceRewardDialog.show(host, 666, NovicePosition.NPS)
        NoviceJobs.idleUntil { host.supportFragmentManager.fragments.isNotEmpty() }
        val dialog = host.supportFragmentManager.fragments.single() as NoviceRewardDialog

        // its countdown claims: reward video 2001 through the stand-in, then the task is paid locally and reported
        NoviceJobs.idleUntil { local.isNotEmpty() && reported.isNotEmpty() }
        assertEquals("", local.single().taskPosition)
        assertEquals(before + local.single().taskReward, WalletManager.amountFlow.value)
        assertEquals(app.reward.task.TaskRecord(200, "", backend.rewardAmount.toInt()), reported.single())
        assertEquals(1, backend.rewards.size)

        // the paid task turns the dialog to its collected state, whose countdown closes it
        NoviceJobs.idleUntil { dialog.binding.rewardImage.isClickable }
        assertEquals(android.view.View.GONE, dialog.binding.hintView.visibility)
        NoviceJobs.idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }

    @Test
    fun taskRedPacketNoviceDialogCanBeTappedAgainWhenNoVideoComes() {
        val host = NoviceJobs.host()
        NoviceJobs.noAds()
        NoviceRewardDialog.show(host, 666, NovicePosition.NPS)
        NoviceJobs.idleUntil { host.supportFragmentManager.fragments.isNotEmpty() }
        val dialog = host.supportFragmentManager.fragments.single() as NoviceRewardDialog

        // its countdown taps, and the reward video fails to load: the image takes a tap again
        NoviceJobs.idle(4000)
        assertTrue(dialog.isAdded)
        assertTrue(dialog.binding.rewardImage.isClickable)
    }

    @Test
    fun variantGGuideOpensItsRewardDialog() {
        val host = NoviceJobs.host()
        val guide = NoviceGGuideDialog()
        guide.show(host.supportFragmentManager, "novice")
        NoviceJobs.idleUntil { guide.isBindingInitialized() }
        guide.binding.rewardButton.performClick()
        NoviceJobs.idleUntil { host.supportFragmentManager.fragments.any { it is NoviceGRewardDialog } && !guide.isAdded }
        val reward = host.supportFragmentManager.fragments.single() as NoviceGRewardDialog
        NoviceJobs.idleUntil { reward.isBindingInitialized() }
        // 666 cents as yuan, in its number format (a hidden string: the empty pattern prints the float in full)
        assertEquals(java.text.DecimalFormat("").format(666 / 100f), reward.binding.amountText.text.toString())
        // Its claim (the close button) shows the variant's ad-loading dialog, whose inflater is asked for under a
        // hidden service name (getSystemService("")): the claim can't go further here.
    }

    @Test
    fun wifiVariantClosesWithoutClaiming() {
        val host = NoviceJobs.host()
        val dialog = WifiNoviceRewardDialog()
        var closed = false
        // the home screen passes its close listener (DialogFactory's showAdDialog)
        dialog.setDialogCloseListener(object : Trigger {
            override fun trigger() {
                closed = true
            }
        })
        dialog.show(host.supportFragmentManager, "novice")
        NoviceJobs.idleUntil { dialog.isBindingInitialized() && dialog.binding.tvRewardAmount.text == "6.66" }
        assertEquals("6.66", dialog.binding.tvRewardAmount.text)

        dialog.binding.tvConfirm.performClick()
        NoviceJobs.idleUntil { !dialog.isAdded }
        assertTrue(closed)
        assertFalse(dialog.isAdded)
        assertTrue("nothing claimed", backend.rewards.isEmpty())
        assertTrue(TaskManagerImpl.isTaskAvailable())
        assertFalse(FirstTaskManager.initialized)
    }
}
