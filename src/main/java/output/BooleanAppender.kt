package output

/** The last StringBuilder step of the generated toString() methods, for a Boolean field. */
object BooleanAppender {
    /** Appends the last field [value] and the closing [end]; returns the text. */
    fun appendParenthesized(builder: StringBuilder, value: Boolean, end: Char): String =
        builder.append(value).append(end).toString()
}
