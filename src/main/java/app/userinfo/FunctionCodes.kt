/*
 * Holds four integer function codes, valued one through four.
 */
package app.userinfo

object FunctionCodes {
    const val FUNCTION_CODE_1 = 1
    const val FUNCTION_CODE_2 = 2
    const val FUNCTION_CODE_3 = 3
    const val FUNCTION_CODE_4 = 4
}
