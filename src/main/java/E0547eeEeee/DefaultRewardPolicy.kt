/*
 * Gives fixed values for the daily limit, availability, rate and competition reward, and prices
 * each task by how many were completed before it, in shrinking bands with a small random bonus.
 */
package E0547eeEeee

/**
 * Default reward values; the per-task reward shrinks as more tasks are completed.
 */
object DefaultRewardPolicy : RewardPolicy {
    override fun getDailyLimit(): Int = 50000

    override fun isTaskAvailable(): Int = 1

    override fun getRate(): Float = 100f

    override fun getCompetitionReward(isMen: Boolean): Int = 8888

    override fun getRewardForCount(completeTaskNum: Int): Int {
        return when {
            // (0..10).random() includes both ends: count 0 gives 1780 to 1790, while count 9 drops
            // to 1140 to 1150.
            completeTaskNum < 9 -> 1700 + (8 - completeTaskNum) * 10 + (0..10).random()
            completeTaskNum < 14 -> 1100 + (13 - completeTaskNum) * 10 + (0..10).random()
            completeTaskNum < 18 -> 600 + (17 - completeTaskNum) * 5 + (0..10).random()
            completeTaskNum < 25 -> 400 + (24 - completeTaskNum) * 8 + (0..5).random()
            completeTaskNum < 39 -> 200 + (38 - completeTaskNum) * 4 + (0..3).random()
            completeTaskNum < 89 -> 50 + (88 - completeTaskNum) % 10 + (0..1).random()
            completeTaskNum < 159 -> 10 + (158 - completeTaskNum) % 10 + (0..1).random()
            else -> 1
        }
    }
}
