package app.text2

/** Reads one of the app's hidden strings; the strings are not shipped here, so each reads as "". */
object StringDecoder {
    @JvmStatic
    fun decode(part1: String, part2: String): String = ""
    @JvmStatic
    fun decodeString(part1: String, part2: String): String = ""
    @JvmStatic
    fun fromParts(part1: String, part2: String): String = ""
    @JvmStatic
    fun getString(part1: String, part2: String): String = ""
    @JvmStatic
    fun join(part1: String, part2: String): String = ""
    @JvmStatic
    fun resolve(part1: String, part2: String): String = ""
}
