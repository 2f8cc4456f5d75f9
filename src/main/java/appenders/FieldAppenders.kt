package appenders

import app.text2.StringDecoder

/** Appends a field's hidden label (its two parts) and its value: one step of a toString. */
object IntFieldAppender {
    @JvmStatic
    fun append(sb: StringBuilder, value: Int, part1: String, part2: String): StringBuilder =
        sb.append(StringDecoder.decode(part1, part2)).append(value)
}

object StringFieldAppender {
    @JvmStatic
    fun append(sb: StringBuilder, value: String?, part1: String, part2: String): StringBuilder =
        sb.append(StringDecoder.decode(part1, part2)).append(value)
}
