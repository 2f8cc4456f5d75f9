package app.strings

import app.text2.StringDecoder

/** A label built from the hidden text (its two parts) and a number. */
object TextConcat {
    @JvmStatic
    fun concat(part1: String, part2: String, sb: StringBuilder, value: Int): String =
        sb.append(StringDecoder.decode(part1, part2)).append(value).toString()
}
