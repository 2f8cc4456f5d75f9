/*
 * Hosts a web page inside a fragment. initViews builds a bridge-backed WebView into the layout's
 * container, and the fragment forwards the page's load events to one optional listener.
 * webController is lateinit and is only created in initViews, so saveValue, isWebReady and the
 * lifecycle overrides each check it first and do nothing before then. Pause, resume and destroy
 * reach the controller only after the fragment's own super call has run.
 */
package com.b.w.mobile.ui.core.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import app.text2.StringDecoder
import app.web.FileChooserClient
import app.web.JsInterface
import app.webview.BridgeConfig
import app.webview2.ErrorWebViewClient
import app.webview2.NavigationWebViewClient
import app.webview2.WebPageListener
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.databinding.FragmentWebBinding

open class FeedbackFragment : BaseFragment<FragmentWebBinding>(),
    WebPageListener {
    lateinit var webController: BridgeConfig
    private var pageListener: WebPageListener? = null

    /**
     * Events that arrive while the fragment is not resumed are dropped, not queued; the three
     * handlers below follow the same rule.
     */
    override fun onLoadError(exception: Exception) {
        if (isResumed) pageListener?.onLoadError(exception)
    }

    override fun onPageFinished(url: String?) {
        if (isResumed) pageListener?.onPageFinished(url)
    }

    override fun onTitleReceived(title: String?) {
        if (isResumed) pageListener?.onTitleReceived(title)
    }

    override fun onPageStarted(url: String?) {
        if (isResumed) pageListener?.onPageStarted(url)
    }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override val shouldTrackPageView = false

    @CallSuper
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWebBinding = FragmentWebBinding.inflate(inflater, container, false)


    /**
     * Subclasses that override this must call super, because this method is the only place
     * webController is created.
     */
    @CallSuper
    override fun initViews() {
        // Falls back to 0 when the fragment has no arguments.
        val offlineId = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        // Passing -1 for both sizes means MATCH_PARENT, so the WebView fills webviewContainer.
        webController = BridgeConfig.create(this).attachTo(
            binding.webviewContainer,
            FrameLayout.LayoutParams(-1, -1)
        )
            .configure()
            .setFileChooser(FileChooserClient(this, requireActivity()))
            .setNavigationClient(NavigationWebViewClient(offlineId, this))
            .setErrorClient(ErrorWebViewClient())
            .setCheckMode(BridgeConfig.Options.STRICT_CHECK)
            .apply { addJsInterface(StringDecoder.decode("", ""), JsInterface()) }
            .build()
            .attach()
            .bind(StringDecoder.decode("", ""))
    }

    /**
     * Calls made before initViews has run are silently lost rather than deferred.
     */
    fun saveValue(key: String, value: Any) {
        if (this::webController.isInitialized) {
            webController.core.put(key, value)
        }
    }

    /**
     * Stays false until initViews has run; after that it reports the controller's own readiness.
     */
    val isWebReady: Boolean
        get() = this::webController.isInitialized && webController.isReady

    fun setWebPageListener(webPageListener: WebPageListener) {
        pageListener = webPageListener
    }


    override fun onDestroy() {
        super.onDestroy()
        if (this::webController.isInitialized) webController.lifecycleHandler.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (this::webController.isInitialized) webController.lifecycleHandler.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (this::webController.isInitialized) webController.lifecycleHandler.onResume()
    }

}
