package app.detect

import app.text2.StringDecoder

/**
 * Whether [text] contains the hidden part named by the first two arguments (the call keeps the shape of the
 * compiled `contains` with its default arguments: the other parts, [mask] and [marker] are not read).
 */
object TextMatcher {
    fun containsText(
        encrypted: String,
        key: String,
        text: String,
        otherEncrypted: String,
        otherKey: String,
        other: String,
        ignoreCase: Boolean,
        mask: Int,
        marker: Any?
    ): Boolean = text.contains(StringDecoder.decode(encrypted, key), ignoreCase)
}
