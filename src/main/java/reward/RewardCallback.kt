package reward

/** The reward dialogs' reward callback ([CalmeTo.RewardListener]) under the name the prize wheel's listener uses. */
typealias RewardCallback = CalmeTo.RewardListener
