/*
 * WebView client whose load-error callback has an empty body, so such errors reach no listener.
 */
package app.webview2

import android.webkit.WebView
import app.webview.WebViewClientBase

class ErrorWebViewClient : WebViewClientBase() {

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Load errors are ignored.
    }
}
