package ad.base

fun String.toDoubleOrZero(): Double = try {
    toDouble()
} catch (e: Throwable) {
    0.0
}
