/*
 * Pairs a status code with a required count and compares by value.
 */
package app.times

data class StatusTimes(val status: Int, val needTimes: Int)
