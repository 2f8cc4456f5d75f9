package state

import app.ad.FirstTaskManager

/** Whether a finished novice task earns the full competition reward: the user's first ad paid a high price. */
object RewardState {
    fun isFullReward(): Boolean = FirstTaskManager.isHighScore()
}
