package text

import app.text2.StringDecoder

/** A StringBuilder step of the generated toString() methods. */
object TextFormatter {
    /** Appends the field [value] and the hidden text that follows it (its two parts). */
    fun prependWithHyphen(builder: StringBuilder, value: String?, part1: String, part2: String): StringBuilder =
        builder.append(value).append(StringDecoder.decode(part1, part2))
}
