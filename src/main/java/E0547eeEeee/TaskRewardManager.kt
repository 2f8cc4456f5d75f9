/*
 * Implements RateHolder.TaskSource for task reports and completions. A report bumps a stored
 * counter, credits the wallet with the policy's reward for the prior count and posts a TaskRecord.
 * Finishing credits the competition reward only when the task counts as completed, clears the
 * stored availability flag and posts a RewardEvent.
 */
package E0547eeEeee

import app.ad.FirstTaskManager
import app.constants.RateHolder
import app.reward.task.AdSlotEvent
import app.storage.PreferenceStore
import app.text2.StringDecoder
import app.wallet.WalletManager
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class TaskRewardManager : RateHolder.TaskSource {
    /**
     * Preference key of the availability flag, which reads as true while unset and is set to false
     * by finishTask.
     */
    @JvmField
    val taskKey: String = StringDecoder.decode("", "")
    @JvmField
    val countKey:String = StringDecoder.decode("","")

    override fun rate(): Float {
        return RewardPolicyProvider.policy.getRate()
    }


    override fun reportTaskPosition(taskPosition: String, serverTaskParams: AdSlotEvent?) {
        // The reward uses the count read before the increment, so the first report is priced at
        // getRewardForCount(0).
        val taskNum = PreferenceStore.getInstance().getInt(countKey, 0)
        PreferenceStore.getInstance().putInt(countKey, taskNum + 1)
        val rewardValue: Int = RewardPolicyProvider.policy.getRewardForCount(taskNum)
        WalletManager.amountFlow.value += rewardValue
        val recordEvent = TaskRecord(taskPosition,rewardValue)
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .postEvent(TaskRecord::class.java.name, recordEvent, 0L)
    }

    override fun finishTask(isColorSwapped: Boolean, isCompeted: Boolean, serverTaskParams: AdSlotEvent?) {
        FirstTaskManager.markNotInitialized()
        // Stays 0 when not completed, yet the wallet update and the RewardEvent still happen.
        var rewardValue =0
        if(isCompeted){
            rewardValue = RewardPolicyProvider.policy.getCompetitionReward(isColorSwapped)
        }
        WalletManager.amountFlow.value += rewardValue
        PreferenceStore.getInstance().putBoolean(taskKey,false)
        val rewardEvent = RewardEvent(rewardValue)
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .postEvent(RewardEvent::class.java.name, rewardEvent, 0L)
    }

    override fun isTaskAvailable(): Boolean {
        val sharedPreferences = PreferenceStore.getInstance()
        return sharedPreferences.getBoolean(taskKey,true)
    }

    fun getRewardPolicy(): RewardPolicy {
        return RewardPolicyProvider.policy
    }
}
