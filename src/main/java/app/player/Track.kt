/*
 * Holds one track's display text, audio URL and mutable playing flag.
 */
package app.player

data class Track(
    val title: String,
    val time: String,
    val btnText: String,
    val bgImg: String,
    var mp3Url: String,
    val num: String,
    val num1: Int,
    var isPlaying: Boolean = false
)
