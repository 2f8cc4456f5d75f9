/*
 * Reads an asset by name, trying the plain file first and, if opening or reading it throws
 * IOException, falling back to an encrypted copy whose stored name and key both come from the
 * original name. digestFileName hashes the name with a string resource into lowercase hex text,
 * and the UTF-8 bytes of that text serve as the key. encryptBytes encrypts the name with that key,
 * and the md5 hex of the result is the stored asset name. readAsset decrypts that asset as a
 * stream, while resolveAssetName only reports which of the two names to open.
 */
package com.b.w.mobile.assetsfog.decode

import android.content.Context
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import okio.ByteString.Companion.toByteString
import okio.buffer
import okio.source

/**
 * 同名 Assets 文件读取：优先读原文件，不存在再读取按文件名派生出名字的加密文件并解密
 *
 * 以文件名作为核心参数，通过加密变换 + md5 派生真实文件名
 * 打开加密文件时通过 CipherInputStream 进行流式解密
 */
object AssetsDecoder {

    /**
     * Chunk size for copying decrypted bytes; any positive value gives the same output.
     */
    const val BUFFER_SIZE = 1024

    /**
     * Both wrappers delegate to readAsset; decodeString assumes the content is UTF-8.
     */
    fun decodeBytes(context: Context, originalName: String): ByteArray = readAsset(context, originalName)
    fun decodeString(context: Context, originalName: String): String = String(readAsset(context, originalName), Charsets.UTF_8)

    /**
     * 读取 Assets 文件内容，原文件不存在时读取加密文件并解密。
     */
    fun readAsset(context: Context, originalName: String): ByteArray {
        // Any IOException while opening or reading the plain file leads to the encrypted path, not
        // only a missing file.
        try {
            return context.assets.open(originalName).source().buffer().use { bufferedSource ->
                bufferedSource.readByteArray()
            }
        } catch (e: IOException) {
            // 回落到已加密的文件读取
        }

        // The key is the digest's hex text as bytes, so its length is twice the digest length and
        // must be a length the cipher accepts.
        val hashBytes = digestFileName(context, originalName).toByteArray(Charsets.UTF_8)
        // Hashing the encrypted name with md5 gives a 32-character lowercase hex asset name;
        // resolveAssetName repeats these exact steps and must stay in step.
        val resolvedName = encryptBytes(originalName.toByteArray(StandardCharsets.UTF_8), hashBytes)
            .toByteString()
            .md5()
            .hex()
        val cipher = Cipher.getInstance(StringDecoder.decode("", "")).apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(hashBytes, StringDecoder.decode("", "")))
        }

        // If the derived asset is also missing, this IOException reaches the caller.
        val inputStream = context.assets.open(resolvedName)
        val outputStream = ByteArrayOutputStream()
        // Closing the CipherInputStream in use also closes inputStream; the byte array stream
        // needs no closing.
        CipherInputStream(inputStream, cipher).use { decryptedStream ->
            val buffer = ByteArray(BUFFER_SIZE)
            while (true) {
                val read = decryptedStream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
        }
        return outputStream.toByteArray()
    }

    /**
     * 返回实际存在于 Assets 中的文件名：原文件存在则为原名，否则为派生出的加密文件名。
     */
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun resolveAssetName(context: Context, originalName: String): String {
        try {
            // Opening and closing at once checks that the asset exists without reading it.
            context.assets.open(originalName).close()
            return originalName
        } catch (e: IOException) {
            val hashBytes = digestFileName(context, originalName).toByteArray(Charsets.UTF_8)
            return encryptBytes(originalName.toByteArray(StandardCharsets.UTF_8), hashBytes)
                .toByteString()
                .md5()
                .hex()
        }
    }

    /**
     * 将输入加密。
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptBytes(source: ByteArray, aesKey: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(StringDecoder.decode("", "")).apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, StringDecoder.decode("", "")))
        }
        return cipher.doFinal(source)
    }

    /**
     * 将文件名与资源中的字符串拼接后取摘要，转为小写十六进制文本。
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun digestFileName(context: Context, fileName: String): String {
        // The seed is the file name, an underscore, then the string resource, so changing that
        // resource changes every derived key and name.
        val seed = "${fileName}_${context.getString(R.string.A0Affff429f)}"
        // Digest bytes are formatted one by one and joined; lowercasing with Locale.ROOT keeps the
        // text the same on every device locale.
        return MessageDigest.getInstance(StringDecoder.decode("", ""))
            .digest(seed.toByteArray(Charsets.UTF_8))
            .joinToString("") { StringDecoder.decode("", "").format(it) }
            .lowercase(Locale.ROOT)
    }
}
