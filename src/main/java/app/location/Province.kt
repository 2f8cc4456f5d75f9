/*
 * Province name with a nullable list of nullable cities and a flag; only state is var, so it can
 * change after construction.
 */
package app.location

import output.BooleanAppender
import text.TextFormatter
import app.text2.StringDecoder

data class Province(
    val province: String,
    val citys: List<City?>?,
    var state: Boolean = false
){
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        TextFormatter.prependWithHyphen(builder, province, "", "")
        // The list is appended through its own toString, so each City uses its custom form, and a
        // null list prints as null.
        return BooleanAppender.appendParenthesized(
            builder.append(citys).append(StringDecoder.decode("", "")),
            state,
            ')'
        )
    }

}
