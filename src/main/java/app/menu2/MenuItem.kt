/*
 * Menu entry pairing a name string with three Android resource ids.
 */
package app.menu2

data class MenuItem(
    val functionName: String,
    val imgRes: Int,
    val titleRes: Int,
    val descRes: Int
)
