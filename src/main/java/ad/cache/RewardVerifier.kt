/*
 * Lets a caller register a callback for verified rewards.
 */
package ad.cache

/**
 * 奖励校验
 */
interface RewardVerifier {

    fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback)
}
