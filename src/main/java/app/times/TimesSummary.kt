/*
 * An immutable summary of free, increased and awarded counts, compared by value.
 */
package app.times

data class TimesSummary(val freeTimes: Int, val increaseTimes: Int, val awardedTimes: Int)
