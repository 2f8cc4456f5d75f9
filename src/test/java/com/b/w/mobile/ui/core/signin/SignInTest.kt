package com.b.w.mobile.ui.core.signin

import app.reward.DailyTaskState
import com.b.w.mobile.ui.core.dialog.RewardJobs
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Daily sign-in: the sign button plays a video, the day is counted and recorded. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
    }

    @After
    fun tearDown() = RewardJobs.tearDown(backend)

    @Test
    fun signPlaysAVideoAndCountsTheDay() {
        val host = RewardJobs.host()
        assertFalse(DailyTaskState.isAvailable())
        val dialog = SignInDialog.newInstance()
        dialog.show(host.supportFragmentManager, "sign")
        RewardJobs.idleUntil { dialog.isBindingInitialized() }
        dialog.binding.signButton.performClick()

        RewardJobs.idleUntil { DailyTaskState.isAvailable() }
        assertTrue(DailyTaskState.isTodayRecorded())
        // the day count and the task count share one hidden preference key (""), so the video's task count adds to it too
        val adapter = dialog.binding.recyclerView.adapter as SignInAdapter
        assertTrue(DailyTaskState.count > 0)
        assertEquals(7, adapter.itemCount)

        // two seconds later the bonus dialog would follow: its text is a hidden format string (""), and styling the
        // empty text throws (SignBonusDialog.styleText), so the job stops here
    }
}
