/*
 * Plays Reward5RpDialog's confirm path on a host from RewardJobs, whose setUp and tearDown bracket
 * a LocalBackend. RewardJobs.idleUntil sits between the steps: the binding must exist before the
 * click, the complete dialog must appear before zeroTime is read, and closing it must remove both
 * dialogs.
 */
package com.b.w.mobile.ui.core.wallet

import app.constants.TaskManagerImpl
import app.permission.TimeUtils
import app.response.json.TimeSync
import com.b.w.mobile.ui.core.dialog.RewardJobs
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The daily five-video red packet: its video moves the next red packet's time to the same hour tomorrow and the
 * complete dialog follows; closing that closes the red packet too.
 */
@RunWith(RobolectricTestRunner::class)
class DailyRedPacketTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
    }

    @After
    fun tearDown() = RewardJobs.tearDown(backend)

    @Test
    fun videoSetsTomorrowAndShowsTheCompleteDialog() {
        val host = RewardJobs.host()
        val dialog = Reward5RpDialog()
        dialog.show(host.supportFragmentManager, "rp5")
        RewardJobs.idleUntil { dialog.isBindingInitialized() }
        // Read before the click. The expected zeroTime is this day start plus 86,400,000 ms (one
        // day); for example, a day start of 0 expects 86,400,000.
        val today = TimeUtils.startOfDay(TimeSync.elapsedMillis())
        dialog.binding.confirmButton.performClick()

        RewardJobs.idleUntil { host.supportFragmentManager.fragments.any { it is Reward5CompleteDialog } }
        assertEquals(today + 86_400_000L, TaskManagerImpl.zeroTime)

        // single() throws unless exactly one complete dialog is present.
        val complete = host.supportFragmentManager.fragments.filterIsInstance<Reward5CompleteDialog>().single()
        complete.binding.closeButton.performClick()
        RewardJobs.idleUntil { host.supportFragmentManager.fragments.none { it is Reward5RpDialog } }
        assertTrue(host.supportFragmentManager.fragments.none { it is Reward5CompleteDialog || it is Reward5RpDialog })
    }
}
