/*
 * Holds five string fields for a task link; toString starts from a decoded prefix, appends the
 * first four through StringFieldAppender in declaration order, and lets LastFieldFinisher add
 * taskId with ')'.
 */
package ads.reward

import appenders.StringFieldAppender
import finishers.LastFieldFinisher
import app.text2.StringDecoder

/** Link data of a task: deep link, cover, target URL, channel and task id. */
data class TaskLink(
        val deepLink: String,
        val coverUrl: String,
        val linkUrl: String,
        val channel: String,
        val taskId: String)
{
    override fun toString(): String
    {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("",
                ""))
        // These calls run in declaration order, so reordering them reorders the output text.
        StringFieldAppender.append(sb, deepLink, "",
                "")
        StringFieldAppender.append(sb, coverUrl, "",
                "")
        StringFieldAppender.append(sb, linkUrl, "",
                "")
        StringFieldAppender.append(sb, channel, "",
                "")
        return LastFieldFinisher.finish(sb, taskId, ')')
    }
}
