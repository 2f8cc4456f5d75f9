package app.config

import app.text2.StringDecoder

/**
 * Whether [text] starts with the hidden prefix named by the first two arguments (the call keeps the shape of the
 * compiled `startsWith` with its default arguments: [other], [mask] and [marker] are not read).
 */
object UrlMatcher {
    fun matches(
        encrypted: String,
        key: String,
        text: String,
        otherEncrypted: String,
        otherKey: String,
        other: String,
        ignoreCase: Boolean,
        mask: Int,
        marker: Any?
    ): Boolean = text.startsWith(StringDecoder.decode(encrypted, key), ignoreCase)
}
