/*
 * Integer platform codes, with custom codes placed above a base of 1000.
 */
package app.platform

object PlatformCodes {
    const val CODE_1 = 1
    const val CODE_2 = 2
    const val CODE_3 = 3
    const val CODE_4 = 4
    const val CODE_5 = 5
    const val CODE_6 = 6
    const val CODE_7 = 7
    const val CODE_8 = 8
    const val CODE_9 = 9
    const val CODE_10 = 10

    const val CUSTOM_CODE_BASE = 1000

    const val CUSTOM_CODE_1 = 1001
    const val CUSTOM_CODE_2 = 1002
    const val CUSTOM_CODE_3 = 1003

    /**
     * Strictly greater than the base, so 1001 is custom, 1000 is not, and null counts as 0, which
     * gives false.
     */
    fun isCustomCode(platformCode: Int?): Boolean = (platformCode ?: 0) > CUSTOM_CODE_BASE
}
