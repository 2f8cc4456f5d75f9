package E0547eeEeee

import Deee9695Dee.AppConfigManager
import Deee9695Dee.AppSettings
import app.ad.FirstTaskManager
import com.b.w.mobile.ui.core.dialog.RewardJobs
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reward amounts: the app config's reward system once there is a config, the fixed policy before. */
@RunWith(RobolectricTestRunner::class)
class RewardPolicyTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
    }

    @After
    fun tearDown() {
        AppConfigManager.config = null
        RewardJobs.tearDown(backend)
    }

    @Test
    fun configuredRewardsShrinkWithTheTasksDone() {
        AppConfigManager.config = AppSettings(null, null, null, null, null,
            Deee9695Dee.RewardConfig(666, 666, 1332, 1332, 5000, listOf(5000, 10000), 100), null, null)
        assertSame(RewardConfig, RewardPolicyProvider.policy)
        // (daily limit 5000 - double reward 1332) x a share that shrinks with the tasks done
        assertEquals(487, RewardConfig.getRewardForCount(0))
        assertEquals(267, RewardConfig.getRewardForCount(3))
        assertEquals(102, RewardConfig.getRewardForCount(6))
        assertEquals(3, RewardConfig.getRewardForCount(18))
        assertEquals(1, RewardConfig.getRewardForCount(22))
        assertEquals(100f, RewardConfig.getRate())
        // a finished novice task: the difference to the double reward, all of it when the first ad paid well
        FirstTaskManager.setScore(0)
        assertEquals(666, RewardConfig.getCompetitionReward(true))
        FirstTaskManager.setScore(3000)
        assertEquals(1332, RewardConfig.getCompetitionReward(true))
        assertEquals(666, RewardConfig.getCompetitionReward(false))
    }

    @Test
    fun withoutConfigTheFixedPolicyPays() {
        AppConfigManager.config = null
        assertSame(DefaultRewardPolicy, RewardPolicyProvider.policy)
        assertEquals(1, DefaultRewardPolicy.getRewardForCount(200))
        assertEquals(8888, DefaultRewardPolicy.getCompetitionReward(true))
    }
}
