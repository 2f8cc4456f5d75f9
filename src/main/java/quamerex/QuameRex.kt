/*
 * Data class wrapping a single Int in the property quameRex.
 */
package quamerex

data class QuameRex(
    val quameRex: Int
)
