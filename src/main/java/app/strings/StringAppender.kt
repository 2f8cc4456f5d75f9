package app.strings

/** The last StringBuilder step of the generated toString() methods. */
object StringAppender {
    /** Appends the last field [value] and the closing [end]; returns the text. */
    fun appendLast(builder: StringBuilder, value: String?, end: Char): String =
        builder.append(value).append(end).toString()
}
