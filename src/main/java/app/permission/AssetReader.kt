/*
 * Reads a named asset and passes its bytes to decryptToBase64 with a key built from the installed
 * app's versionCode and the file name, so AppContext.setAppContext must run first.
 */
package app.permission

import android.content.pm.PackageManager
import android.content.res.AssetManager
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.source
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Asset 文件读取工具函数
 *
 * 【加密存储】
 * - 密钥：应用版本号 + "_" + 文件名 的 MD5 十六进制字符串
 *
 * 【读取方式】
 * - 从 Asset 目录读取加密文件
 * - 使用 Okio 库读取文件内容并解密
 */

@Throws(
    PackageManager.NameNotFoundException::class,
    IOException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
/**
 * For versionCode 3 and file a.json, the key is the UTF-8 bytes of the 32-character lowercase MD5
 * hex of "3_a.json".
 */
fun AssetManager.readEncryptedAsset(fileName: String): String {
    // 构建密钥：基于应用版本号和文件名
    val key =
        "${
            AppContext.context.packageManager
                .getPackageInfo(AppContext.context.packageName, 0).versionCode
        }_${fileName}".encodeUtf8().md5().hex().toByteArray()
    // 使用 Okio 读取文件
    return open(fileName).source().buffer().use {
        // use closes the asset stream even when decryption throws.
        it.readByteString().decryptToBase64(key)
    }
}
