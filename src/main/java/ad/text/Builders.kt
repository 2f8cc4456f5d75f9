package ad.text

/** StringBuilder steps of the generated toString() methods. */
object Builders {
    /** Appends [prefix], [value] and [suffix]. */
    fun appendInt(builder: StringBuilder, value: Int, prefix: String, suffix: String): StringBuilder =
        builder.append(prefix).append(value).append(suffix)
}
