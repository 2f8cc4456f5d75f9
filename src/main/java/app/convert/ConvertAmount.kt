package app.convert

import app.constants.TaskManagerImpl
import app.progress.ui.toDisplayAmount

/** [coins] as the amount shown to the user ([toDisplayAmount]). */
fun TaskManagerImpl.convertAmount(coins: Float): Float = toDisplayAmount(coins)
