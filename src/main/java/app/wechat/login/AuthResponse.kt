/*
 * Holds the result of a WeChat authorization: its error code, authorization code and echoed state.
 */
package app.wechat.login

data class AuthResponse(
    val errorCode: Int,
    val code: String?,
    val stateStr: String?
)
