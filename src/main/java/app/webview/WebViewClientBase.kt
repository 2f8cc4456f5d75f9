package app.webview

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The base of the app's WebViewClients. [BridgeConfig] makes the navigation client the page's client and chains the
 * error client behind it: a load error the first does not handle goes on to [next].
 */
open class WebViewClientBase : WebViewClient() {
    internal var next: WebViewClient? = null

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        next?.onReceivedError(view, errorCode, description, failingUrl)
    }
}

/** The base of the navigation client (page start and finish, link handling). */
open class RecordSource : WebViewClientBase()
