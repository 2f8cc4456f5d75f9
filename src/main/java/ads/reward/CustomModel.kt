/*
 * Wraps one string value; toString starts from a decoded prefix, then hands the value and ')' to
 * LastFieldFinisher.
 */
package ads.reward

import finishers.LastFieldFinisher
import app.text2.StringDecoder

/** Wraps a single custom model value. */
data class CustomModel(
        val customModel: String)
{
    override fun toString(): String
    {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("",
                ""))
        return LastFieldFinisher.finish(sb, customModel, ')')
    }
}
