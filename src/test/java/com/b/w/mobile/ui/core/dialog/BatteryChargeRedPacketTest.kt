package com.b.w.mobile.ui.core.dialog

import E0547eeEeee.TaskRecord
import android.os.Looper
import app.wallet.WalletManager
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The battery-charge red packet (opened by the charge home when charging starts, at most once a minute): its
 * countdown presses the button itself, the video pays the task and the again-dialog follows.
 */
@RunWith(RobolectricTestRunner::class)
class BatteryChargeRedPacketTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
    }

    @After
    fun tearDown() = RewardJobs.tearDown(backend)

    @Test
    fun countdownPlaysTheVideoAndTheAgainDialogFollows() {
        val host = RewardJobs.host()
        val local = RewardJobs.events(host, TaskRecord::class.java)
        val before = WalletManager.amountFlow.value
        // as the charge home opens it when charging starts: no redirect to the battery settings, not attached
        val dialog = BatteryChargeRPDialog.newInstance(false, false)
        dialog.show(host.supportFragmentManager, "battery")

        RewardJobs.idleUntil { host.supportFragmentManager.fragments.any { it is AgainRewardBDialog } }
        assertEquals(1, local.size)
        assertEquals(before + local.single().taskReward, WalletManager.amountFlow.value)
        assertTrue(host.supportFragmentManager.fragments.none { it is BatteryChargeRPDialog })
    }

    // closed early (as when its screen goes): the cancelled countdown presses nothing
    @Test
    fun aDialogClosedBeforeItsCountdownEndsPressesNothing() {
        val host = RewardJobs.host()
        val dialog = BatteryChargeRPDialog.newInstance(false, false)
        dialog.show(host.supportFragmentManager, "battery")
        host.supportFragmentManager.executePendingTransactions()
        assertTrue(dialog.binding.confirmButton.isClickable)
        dialog.dismissAllowingStateLoss()
        host.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.binding.confirmButton.isClickable)
    }
}
