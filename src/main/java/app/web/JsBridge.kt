/*
 * Exposes getUserInfo to WebView JavaScript. It returns a JSON object string holding the user id
 * from ConfigReader and a string resource value, each under a decoded key.
 */
package app.web

import android.webkit.JavascriptInterface
import app.account.AccountManager
import app.config.ConfigReader
import app.provider.ContextHolder
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.R
import org.json.JSONObject

class JsBridge {

    @JavascriptInterface
    fun getUserInfo(): String {
        try {
            val jsonObject = JSONObject()
            val key = StringDecoder.decode("", "")
            // Runs before getUserId, so any account state it loads is in place when the id is
            // read.
            AccountManager.getInstance().load()
            jsonObject.put(key, ConfigReader.getUserId().toString())
            val context = ContextHolder.get().requireContext()
            jsonObject.put(
                StringDecoder.decode("", ""), context.resources.getString(
                    R.string.A9oAooo223o
                )
            )
            return jsonObject.toString()
        } catch (e: Exception) {
            return ""
        }
    }
}
