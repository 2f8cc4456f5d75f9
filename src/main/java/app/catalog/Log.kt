/*
 * Sends the given text to Logger under a tag from StringDecoder.
 */
package app.catalog

import AdLog.Logger
import app.text2.StringDecoder

fun log(content: String) {
    Logger.tag(StringDecoder.decode("", ""))
        .log(content)
}
