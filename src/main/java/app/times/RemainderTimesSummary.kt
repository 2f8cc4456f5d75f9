/*
 * An immutable holder of three counts that compares by value.
 */
package app.times

data class RemainderTimesSummary(val remainderTimes: Int, val increaseTimes: Int, val remainderAwardedTimes: Int)
