/*
 * Single-method callback that receives an integer index whenever one is selected.
 */
package app.flop

/**
 * 翻动选中位置的监听
 */
interface FlopListener {
    fun onIndexSelected(index: Int)
}
