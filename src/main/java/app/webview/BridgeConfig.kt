package app.webview

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * One web page in a fragment: a [CompatWebView] added to a parent view, with the page's clients and script objects.
 * Built with [forFragment] / [create]; then `load(url)`, `loadWithData(url, postData)` or `bind(url)`.
 */
class BridgeConfig private constructor(val webView: WebView) {

    /** The script objects of the page (`add(name, object)`, also `put`). */
    val jsInterfaces = JsInterfaces(webView)
    val core: JsInterfaces get() = jsInterfaces

    /** Passes the host's lifecycle on to the page. */
    val webLifecycle = WebLifecycle(webView)
    val lifecycleHandler: WebLifecycle get() = webLifecycle

    /** Steps back in the page's history when it can (the back key): whether it did. */
    fun isReady(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    val isReady: Boolean
        @JvmName("canStepBack") get() = isReady()

    fun prepare(): BridgeConfig = this

    fun attach(): BridgeConfig = this

    fun load(url: String?): BridgeConfig {
        if (url != null) webView.loadUrl(url)
        return this
    }

    fun bind(url: String?): BridgeConfig = load(url)

    /** Opens [url] with a POST of [postData]. */
    fun loadWithData(url: String?, postData: ByteArray): BridgeConfig {
        if (url != null) webView.postUrl(url, postData)
        return this
    }

    class JsInterfaces(private val webView: WebView) {
        @SuppressLint("JavascriptInterface")
        fun add(name: String, jsObject: Any) {
            webView.addJavascriptInterface(jsObject, name)
        }

        fun put(name: String, jsObject: Any) = add(name, jsObject)
    }

    class WebLifecycle(private val webView: WebView) {
        fun onPause() = webView.onPause()

        fun onResume() = webView.onResume()

        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    /** How strictly the page's script objects are checked; the pages here use the strict mode. */
    enum class Options {
        STRICT_CHECK
    }

    class Builder internal constructor(private val fragment: Fragment) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        private var chromeClient: WebChromeClient? = null
        private var navigationClient: WebViewClientBase? = null
        private var errorClient: WebViewClient? = null
        private var defaults = false
        private var checkMode = Options.STRICT_CHECK
        private val jsObjects = LinkedHashMap<String, Any>()

        fun setParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        fun attachTo(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = setParent(parent, layoutParams)

        /** Scripts and DOM storage on, as the app's pages need. */
        fun applyDefaults() = apply { defaults = true }

        fun configure() = applyDefaults()

        fun setChromeClient(client: WebChromeClient) = apply { chromeClient = client }

        fun setFileChooser(client: WebChromeClient) = setChromeClient(client)

        fun setNavigationClient(client: WebViewClientBase) = apply { navigationClient = client }

        fun setErrorClient(client: WebViewClient) = apply { errorClient = client }

        fun setCheckMode(mode: Options) = apply { checkMode = mode }

        fun addJsObject(name: String, jsObject: Any) = apply { jsObjects[name] = jsObject }

        fun addJsInterface(name: String, jsObject: Any) = addJsObject(name, jsObject)

        @SuppressLint("SetJavaScriptEnabled")
        fun build(): BridgeConfig {
            val webView = CompatWebView(fragment.requireContext())
            if (defaults) {
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
            }
            chromeClient?.let { webView.webChromeClient = it }
            val navigation = navigationClient
            if (navigation != null) {
                navigation.next = errorClient
                webView.webViewClient = navigation
            } else {
                errorClient?.let { webView.webViewClient = it }
            }
            val page = BridgeConfig(webView)
            jsObjects.forEach { (name, jsObject) -> page.jsInterfaces.add(name, jsObject) }
            parent?.addView(webView, layoutParams)
            return page
        }
    }

    companion object {
        @JvmStatic
        fun forFragment(fragment: Fragment): Builder = Builder(fragment)

        @JvmStatic
        fun create(fragment: Fragment): Builder = Builder(fragment)
    }
}
