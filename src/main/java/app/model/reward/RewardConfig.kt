/*
 * Data class pairing a cash amount with an enabled flag, with a hand-built toString.
 */
package app.model.reward

import ad.text.Builders
import ad.text.TextAppender
import app.text2.StringDecoder

data class RewardConfig(val cashNum: Int, val enable: Boolean) {

    /**
     * Appends a decoded prefix and passes cashNum to Builders.appendInt. TextAppender.appendLast
     * then adds enable and the closing ')' and returns the result.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        Builders.appendInt(builder, cashNum, "", "")
        return TextAppender.appendLast(builder, enable, ')')
    }
}
