/*
 * Declares a task participant with a rate, position reports, task completion and an availability
 * check.
 */
package app.constants

import app.reward.task.AdSlotEvent

interface RateHolder {
    val rate: Float
    fun reportTaskPosition(taskPosition: String, serverTaskParams : AdSlotEvent?=null)
    fun finishTask(isSuccess: Boolean, isCompeted: Boolean = true,serverTaskParams : AdSlotEvent? = null)
    fun isTaskAvailable(): Boolean

    /** A [RateHolder] whose rate is given as a function. */
    interface TaskSource : RateHolder {
        fun rate(): Float
        /**
         * Calls rate() on every read, so nothing is cached.
         */
        override val rate: Float get() = rate()
    }
}
