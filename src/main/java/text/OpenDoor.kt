package text

/** Reads one of the app's hidden strings (receiver and argument are its two parts); each reads as "". */
fun String.openDoor(part2: String): String = ""
