/*
 * Decrypts text with javax.crypto ciphers whose transformation and key algorithm names come from
 * StringDecoder, using okio for Base64 and UTF-8 conversion. The three functions differ in how
 * they unwrap input and output: one Base64-decodes both before and after decryption, one uses the
 * key's first 16 bytes as IV and turns failures into an empty result, and one re-encodes the
 * plaintext as Base64.
 */
package app.permission

import app.text2.StringDecoder
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** 先Base64解码再解密 解密成功后再次用Base64解码一次 */
fun ByteString.decryptFromBase64(keyword: ByteArray): String {
    val cipher = Cipher.getInstance(StringDecoder.decode("", ""))
    cipher.init(
        Cipher.DECRYPT_MODE,
        SecretKeySpec(
            keyword.decodeToString().toByteArray(charset = Charsets.UTF_8),
            StringDecoder.decode("", "")
        )
    )
    // The UTF-8 text of this ByteString is Base64-decoded; okio gives null when the text is not
    // valid Base64.
    val string = this.utf8().decodeBase64()
    val bytes = cipher.doFinal(string?.toByteArray())
    // The decrypted bytes must themselves be Base64 text, since the !! throws when they are not.
    return bytes.toByteString()
        .utf8()
        .decodeBase64()!!
        .utf8()
}

/**
 * Base64解码后进行解密
 */
fun String.decryptAesString(keyword: String): String {
    var result = ""
    try {
        val cipher = Cipher.getInstance(StringDecoder.decode("", ""))
        // The IV is the first 16 bytes of the key's encoding, so a key shorter than 16 bytes
        // throws here and the catch leaves the result empty.
        val ivParameterSpec = IvParameterSpec(keyword.toByteArray(), 0, 16)
        cipher.init(
            Cipher.DECRYPT_MODE, SecretKeySpec(
                keyword.toByteArray(), StringDecoder.decode("", "")
            ),
            ivParameterSpec
        )
        val string = this.decodeBase64()
        val bytes = cipher.doFinal(string?.toByteArray())
        result = bytes.decodeToString()
    } catch (e: Exception) {
    }
    // Any failure in the try block, including a bad key, bad Base64 or bad padding, returns the
    // initial empty result instead of throwing.
    return result
}

fun ByteString.decryptToBase64(keyword: ByteArray): String {
    val cipher = Cipher.getInstance(StringDecoder.decode("", ""))
    cipher.init(
        Cipher.DECRYPT_MODE, SecretKeySpec(
            keyword, StringDecoder.decode("", "")
        )
    )
    // Unlike the other two, the input is not Base64-decoded: its UTF-8 bytes go straight to the
    // cipher, and exceptions are not caught.
    val bytes = cipher.doFinal(this.utf8().toByteArray(charset = Charsets.UTF_8))
    return bytes.toByteString().base64()
}
