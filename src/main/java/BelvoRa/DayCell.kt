/*
 * Mutable record that pairs an index and a day string with an integer state.
 */
package BelvoRa

data class DayCell(var index: Int, var day: String, var state: Int)
