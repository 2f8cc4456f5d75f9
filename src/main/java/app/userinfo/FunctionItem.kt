/*
 * Immutable data class of three integers: name and icon references plus a function code.
 */
package app.userinfo

data class FunctionItem(
    val functionNameRes: Int,
    val functionIconRes: Int,
    val functionCode: Int
)
