/*
 * Opens a web page whose URL comes from a string resource. When UrlMatcher accepts the URL, the
 * page opens with a UTF-8 body that carries the user id; otherwise it opens without post data.
 */
package app.web

import android.content.Context
import app.account.AccountManager
import app.config.ConfigReader
import app.config.UrlMatcher
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.web.WebActivity

object WebLauncher {

    @JvmField
    val TAG: String = StringDecoder.decode("", "")

    /**
     * Loads account state first. It then joins decoded literals, uid, ts and the user id as text
     * in that order and encodes the result as UTF-8.
     */
    fun payload(): ByteArray {
        AccountManager.getInstance().load()
        val userId = ConfigReader.getUserId().toString()
        val uid = StringDecoder.decode("", "")
        val ts = StringDecoder.decode("", "")
        return (StringDecoder.decode("", "") + uid + StringDecoder.decode("", "") + ts + StringDecoder.decode("", "") + userId)
            .toByteArray(Charsets.UTF_8)
    }

    fun openWebPage(context: Context) {
        val url = context.resources.getString(R.string.AA9644rrrrr)
        // The same url is passed twice along with fixed arguments. Only the boolean result decides
        // whether payload() is sent as postData.
        if (UrlMatcher.matches("", "", url, "", "", url, false, 2, null)) {
            WebActivity.open(context, url, postData = payload())
        } else {
            WebActivity.open(context, url)
        }
    }
}
