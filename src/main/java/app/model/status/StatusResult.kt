/*
 * Data class holding a mutable status code that defaults to 1 and an optional title, with a
 * hand-built toString.
 */
package app.model.status

import ad.text.Builders
import app.strings.StringAppender
import app.text2.StringDecoder

data class StatusResult(

    /**
     * 状态码
     */
    var status: Int = 1,

    /**
     * 标题
     */

    val title: String? = null


) {

    /**
     * Works like a decoded prefix followed by status. A null title is passed to
     * StringAppender.appendLast as is, and that call adds the closing ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        Builders.appendInt(builder, status, "", "")
        return StringAppender.appendLast(builder, title, ')')
    }
}
