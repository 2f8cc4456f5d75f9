/*
 * Compile-time integer status codes: 0 for idle, 1 for running and 2 for done.
 */
package app.times

object TaskStatus {
    const val STATE_IDLE = 0
    const val STATE_RUNNING = 1
    const val STATE_DONE = 2
}
