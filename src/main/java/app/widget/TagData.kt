/*
 * Pairs a tag's name with the colour drawn behind it.
 */
package app.widget

data class TagData(
    val name: String,
    val backgroundColor: Int,
)
