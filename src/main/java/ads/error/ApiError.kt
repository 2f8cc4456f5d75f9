/*
 * Holds an error's numeric code and optional message; toString starts from a decoded prefix,
 * appends the code, then passes the message and ')' to LastFieldFinisher.
 */
package ads.error

import appenders.IntFieldAppender
import finishers.LastFieldFinisher
import app.text2.StringDecoder

/** Error reported with a numeric code and an optional message. */
open class ApiError(
        errorCode: Int,
        errorMessage: String?
) {
    val errorCode: Int = errorCode
    val errorMessage: String? = errorMessage
    /**
     * Read-only alias that always returns errorCode.
     */
    val code: Int get() = errorCode

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("",
                ""))
        IntFieldAppender.append(sb, errorCode, "",
                "")
        return LastFieldFinisher.finish(sb, errorMessage, ')')
    }
}
