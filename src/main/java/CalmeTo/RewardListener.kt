/*
 * Callback interface with a single no-argument method, onReward.
 */
package CalmeTo

interface RewardListener {
    fun onReward();
}
