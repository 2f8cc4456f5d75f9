package app.text2

/** Reads one of the app's hidden strings; the strings are not shipped here, so each reads as "". */
object StringCipher {
    @JvmStatic
    fun decode(part1: String, part2: String): String = ""
}
