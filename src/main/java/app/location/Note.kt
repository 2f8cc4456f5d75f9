/*
 * Immutable title and content pair whose toString follows the same builder sequence as City.
 */
package app.location

import app.strings.StringAppender
import text.TextFormatter
import app.text2.StringDecoder

data class Note(
    val title: String,
    val content: String
){

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        TextFormatter.prependWithHyphen(builder, title, "", "")
        return StringAppender.appendLast(builder, content, ')')
    }

}
