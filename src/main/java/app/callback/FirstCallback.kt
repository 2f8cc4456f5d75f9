/*
 * Single-method callback that hands a yes-or-no result to its caller.
 */
package app.callback

fun interface FirstCallback {
    fun onResult(isFirst: Boolean)
}
