/*
 * Receives either a coin reward amount or an error code with message.
 */
package app.constants

interface RewardCallback {
    fun onReward(rewardCoinNumber: Long)
    fun onError(code: Int, message: String)
}
