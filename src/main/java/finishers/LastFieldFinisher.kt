package finishers

/** Appends the last field's value and the closing character, and gives the text. */
object LastFieldFinisher {
    @JvmStatic
    fun finish(sb: StringBuilder, value: Any?, end: Char): String = sb.append(value).append(end).toString()
}
