package app.response.json

import app.text2.StringDecoder

data class Timestamp(
    val timestamp: Long
) {
    // The label text is stored encoded and decoded at runtime.
    override fun toString(): String =
        StringDecoder.decode("", "") + timestamp + ")"
}
