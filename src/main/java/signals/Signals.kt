package signals

import app.constants.TaskManagerImpl

/**
 * The novice flow's signals. `reward.send(isSuccess)` closes the novice task: the same step the other novice
 * dialogs take with TaskManagerImpl.finishTask once their reward has arrived.
 */
object Signals {
    val reward = RewardSignal

    object RewardSignal {
        fun send(isSuccess: Boolean) = TaskManagerImpl.finishTask(isSuccess)
    }
}
