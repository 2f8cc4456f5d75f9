package E0547eeEeee

import Deee9695Dee.AppConfigManager
import state.RewardState

/** The config's reward limits under the names this policy reads them by. */
private val AppConfigManager.limits get() = getLimits()
private val Deee9695Dee.RewardConfig.ratio get() = tokenRate
private val Deee9695Dee.RewardConfig.baseReward get() = noviceDoubleRewardGet
private val Deee9695Dee.RewardConfig.fallbackReward get() = noviceRewardGet
private val Deee9695Dee.RewardConfig.dailyLimit get() = rewardCeilingValue

/**
 * 此对象负责管理与应用程序奖励系统相关的配置和计算规则。
 * 它实现了 [RewardPolicy] 接口。
 * 各项数值取自应用配置，配置值为 0 时使用默认值。
 */
object RewardConfig : RewardPolicy {

    /**
     * 获取奖励比例。
     * 此方法从应用配置中获取 `ratio`，如果配置值为0，则返回默认值 100f。
     *
     * @return 奖励比例 (Float)。
     */
    override fun getRate(): Float = AppConfigManager.limits.ratio.toFloat().takeIf { it != 0f } ?: 100f // 默认值为 100f

    /**
     * 获取任务奖励数量。
     * 如果 `isCompetition` 为 `false`，则返回 `fallbackReward` (默认为666)。
     * 如果 `isCompetition` 为 `true`：
     *    - 如果 [RewardState.isFullReward] 为 `true`，则返回 `baseReward` (默认为1332)。
     *    - 否则返回 `baseReward` 与 `fallbackReward` 之差。
     *
     * @param isCompetition 指示该任务是否为竞赛性任务。
     * @return 奖励数量 (Int)。
     */
    override fun getCompetitionReward(isCompetition: Boolean): Int {
        val limits = AppConfigManager.limits
        return if (isCompetition) {
            if (RewardState.isFullReward()) {
                // 返回基础奖励，若配置中为0则使用默认值1332
                limits.baseReward.takeIf { it != 0 } ?: 1332
            } else {
                // 返回基础奖励与 fallbackReward 之差，两者均使用各自的默认值
                val currentBaseReward = limits.baseReward.takeIf { it != 0 } ?: 1332
                val currentFallbackReward = limits.fallbackReward.takeIf { it != 0 } ?: 666
                currentBaseReward - currentFallbackReward
            }
        } else {
            // 非竞赛任务，返回 fallbackReward，若配置中为0则使用默认值666
            limits.fallbackReward.takeIf { it != 0 } ?: 666
        }
    }

    /**
     * 根据已完成任务的数量计算奖励。
     * 先计算 (每日上限 - 基础奖励) 的差额，再根据已完成任务数量 (`completeTaskNum`) 所在区间
     * 乘以对应的倍数并除以 1000。
     * 完成数在 [18, 22) 时不乘倍数，达到 22 及以上时固定返回 1。
     *
     * @param completeTaskNum 已完成的任务数量。
     * @return 计算出的奖励 (Int)。
     */
    override fun getRewardForCount(completeTaskNum: Int): Int {
        val limits = AppConfigManager.limits
        val dailyLimitVal = getDailyLimit() // 获取每日总奖励上限
        // 确保 baseReward 的默认值处理
        val currentBaseRewardVal = limits.baseReward.takeIf { it != 0 } ?: 1332
        // 计算每日上限与基础奖励的差额
        val availableForCount = dailyLimitVal - currentBaseRewardVal
        return when {
            completeTaskNum < 3 -> (availableForCount * 133 / 1000f).toInt()   // 完成: [0, 3) 个任务
            completeTaskNum < 6 -> (availableForCount * 73 / 1000f).toInt()    // 完成: [3, 6) 个任务
            completeTaskNum < 10 -> (availableForCount * 28 / 1000f).toInt()    // 完成: [6, 10) 个任务
            completeTaskNum < 14 -> (availableForCount * 13 / 1000f).toInt()    // 完成: [10, 14) 个任务
            completeTaskNum < 18 -> (availableForCount * 5 / 1000f).toInt()    // 完成: [14, 18) 个任务
            completeTaskNum < 22 -> (availableForCount / 1000f).toInt()    // 完成: [18, 22) 个任务
            else -> 1 // 完成 22 个及以上任务
        }
    }

    /**
     * 返回一个 1 到 10 之间（含两端）的随机整数。
     *
     * @return 随机整数 (Int)。
     */
    override fun isTaskAvailable() = (1..10).random()

    /**
     * 获取每日奖励上限。
     * 此方法返回配置中的 `dailyLimit`，如果配置值为0，则返回默认值 5000。
     *
     * @return 每日奖励上限 (Int)。
     */
    override fun getDailyLimit(): Int = AppConfigManager.limits.dailyLimit.takeIf { it != 0 } ?: 5000
}
