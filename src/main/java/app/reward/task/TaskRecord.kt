/*
 * Holds one task's code, position and reward as a value type compared by contents.
 */
package app.reward.task

data class TaskRecord(val code: Int,
                      val taskPosition: String /*任务位置*/,
                      val taskReward: Int /*任务奖励*/)
