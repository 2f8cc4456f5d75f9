/*
 * Pairs an icon resource id with a text resource id, read through getters.
 */
package brivelin.day

data class BriveLinIconText(private val iconRes: Int, private val textRes: Int) {
    fun getIconResId(): Int = iconRes
    fun getTextResId(): Int = textRes
}
