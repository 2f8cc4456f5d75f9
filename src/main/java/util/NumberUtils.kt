package util

import app.permission.roundFloat

/** Number formatting in call form. */
object NumberUtils {
    fun formatFloat(value: Float, digits: Int): Float = value.roundFloat(digits)
}
