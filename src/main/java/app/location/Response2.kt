/*
 * Holds a parsed reply's code, message and station list, each nullable.
 */
package app.location

data class Response2(
    val code: Int?,
    val msg: String?,
    var data: ItemList?,
)
