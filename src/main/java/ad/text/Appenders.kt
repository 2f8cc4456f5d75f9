package ad.text

import app.text2.StringDecoder

/** Appends a value and the hidden text after it (its two parts), as one step of a log line. */
object IntAppender {
    @JvmStatic
    fun appendIfAvailable(sb: StringBuilder, value: Int, part1: String, part2: String): StringBuilder =
        sb.append(value).append(StringDecoder.decode(part1, part2))
}

object TextAppender {
    @JvmStatic
    fun appendIfAvailable(sb: StringBuilder, value: Any?, part1: String, part2: String): StringBuilder =
        sb.append(value).append(StringDecoder.decode(part1, part2))

    @JvmStatic
    fun appendLast(sb: StringBuilder, value: Any?, end: Char): String = sb.append(value).append(end).toString()
}
