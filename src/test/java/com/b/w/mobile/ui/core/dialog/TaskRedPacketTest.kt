package com.b.w.mobile.ui.core.dialog

import E0547eeEeee.DefaultRewardPolicy
import E0547eeEeee.RewardPolicyProvider
import E0547eeEeee.TaskRecord
import app.constants.TaskManagerImpl
import app.userinfo.UserManager
import app.wallet.WalletManager
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.PreferenceStore

/**
 * A task red packet: the dialog plays a reward video, the task is counted and paid locally (wallet amount,
 * TaskRecord on the bus) and reported to the backend stand-in, and the again-dialog shows the coins.
 */
@RunWith(RobolectricTestRunner::class)
class TaskRedPacketTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
    }

    @After
    fun tearDown() = RewardJobs.tearDown(backend)

    @Test
    fun videoPaysTheTaskAndOpensTheAgainDialog() {
        val host = RewardJobs.host()
        UserManager.logout()
        UserManager.login(CoroutineScope(Dispatchers.Main), 1, "task-user")
        RewardJobs.idleUntil { UserManager.userInfoFlow.value?.openid == "wx_task-user" }
        val local = RewardJobs.events(host, TaskRecord::class.java)
        val reported = RewardJobs.events(host, app.reward.task.TaskRecord::class.java)
        val before = WalletManager.amountFlow.value
        val done = PreferenceStore.getInstance().getInt(TaskManagerImpl.taskState.countKey, 0)

        // the task position is a hidden string in the app's callers: it reads as ""
        val dialog = commonProgressRewardDialog("")
        assertTrue(dialog is CommonProgressRPBDialog)
        dialog.show(host.supportFragmentManager, "rp")
        RewardJobs.idleUntil { dialog.isBindingInitialized() }
        (dialog as CommonProgressRPBDialog).binding.cancelButton.performClick()

        RewardJobs.idleUntil { host.supportFragmentManager.fragments.any { it is AgainRewardBDialog } }
        // no app config stored: the fixed policy pays by the count of tasks done, plus a small random part
        assertTrue(RewardPolicyProvider.policy === DefaultRewardPolicy)
        val expected = local.single().taskReward
        val range = (0 until 300).map { DefaultRewardPolicy.getRewardForCount(done) }
        assertTrue(expected in range.min()..range.max())
        assertEquals(done + 1, PreferenceStore.getInstance().getInt(TaskManagerImpl.taskState.countKey, 0))
        assertEquals("", local.single().taskPosition)
        assertEquals(before + expected, WalletManager.amountFlow.value)
        // the again-dialog is up; its coin count comes from its arguments, whose keys are hidden strings (all ""),
        // so the count put there is overwritten by the task position put under the same key
        assertTrue(host.supportFragmentManager.fragments.none { it is CommonProgressRPBDialog })

        RewardJobs.idleUntil { reported.isNotEmpty() }
        assertEquals(app.reward.task.TaskRecord(200, "", backend.rewardAmount.toInt()), reported.single())
        assertEquals(1, backend.rewards.size)
    }

    @Test
    fun progressVariantShowsTheVideosWatchedAndOpensItsAgainDialog() {
        // the variant whose value reads "" (hidden) is the progress dialog with its again-dialog
        System.setProperty("app.variant", "")
        try {
            val host = RewardJobs.host()
            // five videos counted by the wallet: with fewer, the hint's colours (hidden strings) don't parse
            PreferenceStore.getInstance().putInt(WalletManager.keyAdCount, 5)
            val local = RewardJobs.events(host, TaskRecord::class.java)

            val dialog = commonProgressRewardDialog("")
            assertTrue(dialog is CommonProgressRPDialog)
            dialog.show(host.supportFragmentManager, "rp")
            RewardJobs.idleUntil { dialog.isBindingInitialized() }
            val binding = (dialog as CommonProgressRPDialog).binding
            assertEquals("5/5", binding.coinCountText.text.toString())
            assertEquals(100, binding.progressBar.progress)
            binding.watchAdButton.performClick()

            RewardJobs.idleUntil { host.supportFragmentManager.fragments.any { it is AgainRewardDialog } }
            assertEquals(1, local.size)
            assertTrue(host.supportFragmentManager.fragments.none { it is CommonProgressRPDialog })
        } finally {
            System.clearProperty("app.variant")
        }
    }
}
