/*
 * Immutable pair of code and city strings with a custom text form.
 */
package app.location

import app.strings.StringAppender
import text.TextFormatter
import app.text2.StringDecoder

data class City(
    val code: String,
    val city: String
){

    override fun toString(): String {
        val builder = StringBuilder()
        // The decoded prefix goes in first so that the helper calls append after it.
        builder.append(StringDecoder.decode("", ""))
        TextFormatter.prependWithHyphen(builder, code, "", "")
        return StringAppender.appendLast(builder, city, ')')
    }
}
