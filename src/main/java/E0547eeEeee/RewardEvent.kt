package E0547eeEeee

/** Event posted when a task finishes, carrying the reward granted for it. */
data class RewardEvent(val taskReward: Int)
