/*
 * Routes WebView navigations by URL prefix and a fixed load mode, and forwards page start and
 * finish events to an optional WebPageListener after the base handling. URLs with the decoded
 * prefix load inline, are swallowed or go to an external activity depending on loadModel. Other
 * URLs are offered to any activity that resolves them. Whatever is not handled falls through to
 * the base class.
 */
package app.webview2

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import app.log.Logger
import app.text2.StringDecoder
import app.webview.RecordSource

class NavigationWebViewClient(
    private val loadModel: Int,
    private val webPageListener: WebPageListener? = null
) : RecordSource() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webPageListener?.onPageFinished(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webPageListener?.onPageStarted(url)
    }

    /**
     * Cancelling aborts any load that reports a certificate error, and no listener is told.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null && view != null) {
            if (url.startsWith(StringDecoder.decode("", ""))) {
                val result = view.hitTestResult
                // When the hit test finds no element under the last touch, the URL loads in this
                // view whatever loadModel says.
                if (result.type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    Logger.logWriter.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + url)
                    view.loadUrl(url)
                    return true
                }

                Logger.logWriter.tag(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + result.type)
                // A loadModel outside the three WebConstants values returns nothing here and falls
                // through to the base call.
                when (loadModel) {
                    WebConstants.LOAD_MODE_INLINE -> {
                        Logger.logWriter.tag(StringDecoder.decode("", "")).info(StringDecoder.decode("", "") + url)
                        view.loadUrl(url)
                        return true
                    }
                    // The URL is logged and reported as handled, so the WebView never loads it.
                    WebConstants.LOAD_MODE_LOG_ONLY -> {
                        Logger.logWriter.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + url)
                        return true
                    }
                    WebConstants.LOAD_MODE_EXTERNAL -> {
                        Logger.logWriter.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + url)
                        val intent = Intent(StringDecoder.decode("", ""))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setData(Uri.parse(url))
                        // If no activity resolves the intent, this case ends without returning and
                        // the base class decides.
                        if (intent.resolveActivity(view.context.packageManager) != null) {
                            view.context.startActivity(intent)
                            return true
                        }
                    }
                }
            } else {
                val uri = Uri.parse(url)
                Logger.logWriter.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", ""), uri.toString())
                val intent = Intent(StringDecoder.decode("", ""), uri)
                if (intent.resolveActivity(view.context.packageManager) != null) {
                    try {
                        view.context.startActivity(intent)
                    } catch (e: Exception) {
                        webPageListener?.onLoadError(e)
                    }
                    return true
                }
            }
        }
        // Reached for a null url or view and for every case above that did not return.
        Logger.logWriter.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + url)
        return super.shouldOverrideUrlLoading(view, url)
    }
}
