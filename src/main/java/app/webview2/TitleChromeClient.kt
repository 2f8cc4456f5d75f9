/*
 * Chrome client that passes each received page title, null included, to the optional listener
 * after the base handling.
 */
package app.webview2

import android.webkit.WebView
import app.webview.NodeContext

@Suppress("DEPRECATION")
class TitleChromeClient(
    private val webPageListener: WebPageListener? = null
) : NodeContext() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        webPageListener?.onTitleReceived(title)
    }
}
