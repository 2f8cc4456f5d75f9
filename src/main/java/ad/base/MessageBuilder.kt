package ad.base

import app.text2.StringDecoder

/** A log line: the hidden text (its two parts) followed by a value. */
object MessageBuilder {
    @JvmStatic
    fun build(part1: String, part2: String, sb: StringBuilder, value: Any?): String =
        sb.append(StringDecoder.decode(part1, part2)).append(value).toString()

    @JvmStatic
    fun buildMessage(part1: String, part2: String, sb: StringBuilder, value: Any?): String = build(part1, part2, sb, value)

    @JvmStatic
    fun buildPattern(part1: String, part2: String, sb: StringBuilder, value: Any?): String = build(part1, part2, sb, value)
}
