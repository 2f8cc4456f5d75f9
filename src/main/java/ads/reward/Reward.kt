/*
 * Immutable reward description pairing a name with an integer amount.
 */
package ads.reward

data class Reward(val rewardName: String, val rewardAmount: Int)
