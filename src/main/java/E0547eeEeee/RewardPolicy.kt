package E0547eeEeee

/**
 * Supplies the reward values used by the task reward flow.
 */
interface RewardPolicy {
    fun getDailyLimit(): Int
    fun isTaskAvailable(): Int
    fun getRate(): Float
    /** Reward granted when a finished task counts as completed. */
    fun getCompetitionReward(isMen: Boolean): Int
    /** Reward for a task, given how many tasks were completed before it. */
    fun getRewardForCount(completeTaskNum: Int): Int
}
