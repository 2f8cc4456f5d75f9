package format

/** Puts the padding in front of a number: pad("0", 7) gives "07" (the novice countdown's seconds). */
object NumberPadder {
    fun pad(padding: String, value: Int): String = padding + value
}
