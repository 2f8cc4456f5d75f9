/*
 * Holds a status code, a message and an optional Timestamp payload, kept private and exposed
 * read-only through getPayload.
 */
package app.response.json

import app.text2.StringDecoder

data class ApiResponse(
    val statusCode: Int,
    val message: String,
    private val data: Timestamp?
) {
    fun getPayload(): Timestamp? = data

    // The field labels are stored encoded and decoded at runtime.
    override fun toString(): String =
        buildString {
            append(StringDecoder.decode("", ""))
            append(statusCode)
            append(StringDecoder.decode("", ""))
            append(message)
            append(StringDecoder.decode("", ""))
            // A null payload is appended as the text null.
            append(data)
            append(')')
        }
}
