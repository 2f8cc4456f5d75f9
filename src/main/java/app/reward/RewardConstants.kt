/*
 * Holds one reward key string, decoded once when the object initializes.
 */
package app.reward

import app.text2.StringDecoder

object RewardConstants {
    val rewardKey = StringDecoder.decode("", "")
}
