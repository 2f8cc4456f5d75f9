/*
 * Immutable record of six nullable strings, converted to and from JSON elsewhere.
 */
package app.lesson

data class Lesson(
    val title: String?,
    val time: String?,
    val img1: String?,
    val img2: String?,
    val mp3Url: String?,
    val level: String?
)
