/*
 * Hosts a web page in a fragment. initViews takes a URL, a load mode and an optional byte payload
 * from the arguments, or from subclass overrides. It builds a BridgeConfig inside the binding's
 * container with chrome, navigation and error clients, registers any subclass JS objects, then
 * loads the page. Page callbacks reach webPageListener only while the fragment is resumed, and
 * pause, resume and destroy are passed to the web lifecycle once agentWeb exists.
 */
package com.b.w.mobile.ui.core.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import app.text2.StringDecoder
import app.webview.BridgeConfig
import webclient.PageChromeClient
import app.webview2.ErrorWebViewClient
import app.webview2.NavigationWebViewClient
import app.webview2.WebPageListener
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.databinding.FragmentWebBinding

open class WebFragment : BaseFragment<FragmentWebBinding>(), WebPageListener {

    /**
     * Assigned only at the end of initViews; other members check isInitialized first, so calls
     * made before that do nothing.
     */
    lateinit var agentWeb: BridgeConfig
    
    /**
     * A non-null override takes precedence over the URL argument stored by newInstance.
     */
    open val url: String? get() = null
    open val jsObjects: Map<String, Any>? get() = null

    val isReady: Boolean get() = this::agentWeb.isInitialized && agentWeb.isReady()

    var webPageListener: WebPageListener? = null

    override fun getPageName(): String = StringDecoder.decode("", "")

    companion object {
        @JvmStatic
        fun newInstance(url: String, loadModel: Int = 0, byteArray: ByteArray? = null): WebFragment {
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), url)
                    putInt(StringDecoder.decode("", ""), loadModel)
                    putByteArray(StringDecoder.decode("", ""), byteArray)
                }
            }
        }
    }

    @CallSuper
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebBinding =
            FragmentWebBinding.inflate(inflater, container, false)

    @CallSuper
    override fun initViews() {
        // With no override and no argument, targetUrl stays null and is still passed to load.
        val targetUrl = url ?: arguments?.getString(StringDecoder.decode("", ""))
        // A missing argument yields 0, matching newInstance's default load mode.
        val loadMode = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        val bytes = arguments?.getByteArray(StringDecoder.decode("", ""))

        val builder = BridgeConfig.forFragment(this)
                .setParent(binding.webContainer, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ))
                .applyDefaults()
                .setChromeClient(PageChromeClient(this))
                .setNavigationClient(NavigationWebViewClient(loadMode, this))
                .setErrorClient(ErrorWebViewClient())
                .setCheckMode(BridgeConfig.Options.STRICT_CHECK)

        jsObjects?.forEach { (key, value) ->
            builder.addJsObject(key, value)
        }

        val webBridge = builder.build().prepare()

        // A non-null byte array selects loadWithData with the URL and payload; otherwise a plain
        // load is used.
        agentWeb = if (bytes != null) {
            webBridge.loadWithData(targetUrl, bytes)
        } else {
            webBridge.load(targetUrl)
        }
    }

    override fun onTitleReceived(title: String?) {
        // While the fragment is not resumed, the event is dropped, not queued for later.
        if (isResumed) webPageListener?.onTitleReceived(title)
    }

    override fun onPageStarted(url: String?) {
        if (isResumed) webPageListener?.onPageStarted(url)
    }

    override fun onPageFinished(url: String?) {
        if (isResumed) webPageListener?.onPageFinished(url)
    }

    override fun onLoadError(e: Exception) {
        if (isResumed) webPageListener?.onLoadError(e)
    }

    fun putJsParam(key: String, value: Any) {
        // Before initViews has run, the parameter is discarded rather than kept for later.
        if (this::agentWeb.isInitialized) {
            agentWeb.jsInterfaces.add(key, value)
        }
    }

    override fun onPause() {
        super.onPause()
        if (this::agentWeb.isInitialized) agentWeb.webLifecycle.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (this::agentWeb.isInitialized) agentWeb.webLifecycle.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::agentWeb.isInitialized) {
            agentWeb.webLifecycle.onDestroy()
        }
    }
}
