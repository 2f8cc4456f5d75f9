package rewardevent

/** Posted when a task reward dialog is closed after its reward; says whether it was the novice one. */
data class RewardFinishEvent(val isNovice: Boolean)
