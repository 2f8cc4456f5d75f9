/*
 * Holds a response's integer code, message text and optional nested Content.
 */
package app.wallet

data class Response2(
    val code: Int,
    val msg: String,
    val data: Content?
)
