package app.progress.ui

import app.constants.TaskManagerImpl

/** [coins] as the amount shown to the user: divided by the reward policy's rate. */
fun TaskManagerImpl.toDisplayAmount(coins: Float): Float = coins / taskState.rate
