/*
 * Callback with one no-argument method, run for verified rewards.
 */
package ad.cache

/**
 * 奖励校验成功回调
 */
interface RewardVerifyCallback {

  fun onRewardVerified()
}
