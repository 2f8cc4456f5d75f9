package ad.base

fun String.toDoubleOrZero(): Double = try {
    toDouble()
} catch (e: Throwable) {
    0.0
}

/** A price text as a number, 0 when it is none. */
fun safeParseDouble(text: String): Double = text.toDoubleOrZero()
fun parseDouble(text: String): Double = text.toDoubleOrZero()
fun parseEcpm(text: String): Double = text.toDoubleOrZero()
