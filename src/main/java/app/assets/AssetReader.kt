/*
 * Exposes bundled-asset reads both as Context extensions and as an object, and every function
 * hands its arguments straight to AssetsDecoder. The extensions return decoded text or bytes. The
 * object's two functions both return the raw bytes from readAsset. Nothing is cached or shared
 * here, so each call reads through the decoder again.
 */
package app.assets

import android.content.Context
import com.b.w.mobile.assetsfog.decode.AssetsDecoder
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

@Throws(
    IOException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun Context.readAssetText(originalName: String): String = AssetsDecoder.decodeString(this, originalName)

/**
 * Unlike readAssetText, this declares no checked exceptions to Java callers.
 */
fun Context.readAssetBytes(originalName: String): ByteArray = AssetsDecoder.decodeBytes(this, originalName)

/** Reads a bundled asset (the plain file, else its encrypted form) through [AssetsDecoder]. */
object AssetReader {
    // This returns the same ByteArray as readBytes, because both call readAsset with the given
    // name.
    fun readAssetText(context: Context, name: String): ByteArray = AssetsDecoder.readAsset(context, name)
    fun readBytes(context: Context, name: String): ByteArray = AssetsDecoder.readAsset(context, name)
}
