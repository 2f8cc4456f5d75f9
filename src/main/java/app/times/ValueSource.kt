/*
 * A contract that maps an integer index to an integer value, with valid indexes decided by
 * implementations.
 */
package app.times

interface ValueSource {
    fun getValueAt(index: Int): Int
}
