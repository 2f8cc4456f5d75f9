package app.reward.task

import app.constants.TaskManagerImpl

/** A finished reward task reported under the names some callers use: the same report as [TaskManagerImpl]'s. */
object FlowBusHolder {
    fun reportTaskPosition(taskPosition: String, serverTaskParams: AdSlotEvent?) =
        TaskManagerImpl.reportTaskPosition(taskPosition, serverTaskParams)

    fun post(taskPosition: String, serverTaskParams: AdSlotEvent?) = reportTaskPosition(taskPosition, serverTaskParams)
}
