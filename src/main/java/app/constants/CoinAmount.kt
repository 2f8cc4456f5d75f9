/*
 * Wraps a coin count as an Int in a value-equality data class.
 */
package app.constants

data class CoinAmount(val coinNum: Int)
