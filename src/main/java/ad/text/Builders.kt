package ad.text

/** StringBuilder steps of the generated toString() methods. */
object Builders {
    /** Appends [prefix], [value] and [suffix]. */
    fun appendInt(builder: StringBuilder, value: Int, prefix: String, suffix: String): StringBuilder =
        builder.append(prefix).append(value).append(suffix)

    /** [appendInt] under the name the launch progress calls. */
    fun append(builder: StringBuilder, value: Int, prefix: String, suffix: String): StringBuilder =
        appendInt(builder, value, prefix, suffix)
}
