/*
 * Bundles four integer counts into one immutable value with generated equality.
 */
package ZenteTia

data class LevelTimes(val freeTimes: Int, val awardedTimes: Int, val increaseTimes: Int, val quameRex: Int)
