/*
 * Matches the device manufacturer to a vendor key and uses that key to recognize a referrer host.
 * It also starts an app-specific activity whose action is built from the package name.
 * isVendorReferrer depends on getVendorKey, so an unknown manufacturer makes every referrer fail.
 */
package app.launch

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.text2.StringDecoder

object DeviceVendorHelper {
    // maps the device manufacturer to its vendor key, null if unknown
    fun getVendorKey(): String? {
        // The manufacturer is lowercased before matching, so only the device side of the
        // comparison is case-normalized.
        return when (Build.MANUFACTURER.lowercase()) {
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            else -> null
        }
    }

    fun isVendorReferrer(referrer: Uri?): Boolean {
        return referrer?.host != null && referrer?.host == getVendorKey()
    }

    @Suppress("MissingPermission")
    fun startVendorSettings(context: Context, startReference: String?) {
        // The action string is the app's own package name plus a suffix.
        val intent = Intent(context.packageName + StringDecoder.decode("", ""))
        intent.addCategory(StringDecoder.decode("", ""))
        if (startReference != null) {
            intent.putExtra(StringDecoder.decode("", ""), startReference)
        }
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
