/*
 * Hosts a WebFragment below a title bar. Callers go through launch, or its start and open
 * shortcuts, which pack a URL, an interstitial flag and optional body bytes into the Intent.
 * initViews reads these back, builds the fragment and registers the activity as its
 * WebPageListener. Page callbacks then set the title text, close the loading dialog and toast on
 * load errors. Back presses are held while the fragment reports ready.
 */
package com.b.w.mobile.ui.core.web

import adcache.AdItem
import adloader.AdLoadListener
import adloader.AdLoader
import adlog.AdLog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import eventlog.EventLogger
import statusbar.StatusBarHelper
import strings.StringCipher
import toast.Toaster
import app.webview2.WebPageListener
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ActivityWebBinding

/**
 * WebView容器
 */

class WebActivity : BaseActivity(), WebPageListener {

    /**
     * Synchronized lazy init, so viewBinding and getWebBinding both return this one inflated
     * binding.
     */
    private val binding : ActivityWebBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityWebBinding.inflate(layoutInflater)
    }

    private val viewModel: BaseViewModel by viewModels()

    private var fragment: WebFragment? = null

    companion object {

        @JvmStatic
        fun launch(
            context: Context,//启动的上下文
            url: String,
            needInternal: Boolean = false,//是否展示插屏
            byteArray: ByteArray? = null//传入内容
        ) {
            // The extra keys written here must match the keys initViews reads back, or the
            // fragment gets defaults.
            val intent = Intent(context, WebActivity::class.java)

            intent.putExtra(StringCipher.decrypt("", ""), url)
            intent.putExtra(StringCipher.decrypt("", ""), needInternal)
            intent.putExtra(StringCipher.decrypt("", ""), byteArray)
            context.startActivity(intent)
        }

        // The names other callers open a page by.
        @JvmStatic
        fun start(context: Context, url: String) = launch(context, url)

        @JvmStatic
        fun open(context: Context, url: String, postData: ByteArray? = null) = launch(context, url, byteArray = postData)
    }
    override fun getPageTag(): String {
        return StringCipher.decrypt("", "")
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun initViews() {

        setTitle(StringCipher.decrypt("", ""))

        // A top margin equal to the status bar height keeps the title bar below the status bar,
        // since isImmersive returns false.
        val params = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0,
            StatusBarHelper.getStatusBarHeight(this),
            0,
            0
        )

        StatusBarHelper.setColor(
            this,
            Color.WHITE,
            true
        )

        getWebBinding().titleBar.initView()

        // Absent extras fall back to defaults: a null body, and bridge mode 0 when no int extra
        // was set, which launch never sets.
        val url = intent.getStringExtra(StringCipher.decrypt("", "")) ?: ""
        val byteArray = intent.getByteArrayExtra(StringCipher.decrypt("", "")) ?: null
        val jsBridge = intent.getIntExtra(StringCipher.decrypt("", ""), 0)

        fragment = WebFragment.newInstance(url, jsBridge, byteArray)
        fragment!!.webPageListener = this

        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction can then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment!!).commitAllowingStateLoss()

        AdLog.instance.log(StringCipher.decrypt("", "") + getWebBinding().titleBar.background)

        // The ad loads only when launched with the flag. It is scoped to lifecycleScope and shown
        // into the container on success, and a failure is ignored.
        if (intent.getBooleanExtra(StringCipher.decrypt("", ""), false)) {
            AdLoader.getInstance().loadAd(1020, listener = object : AdLoadListener{
                override fun onAdLoaded(adFlyweight: AdItem) {
                    adFlyweight.show2(this@WebActivity, getWebBinding().container, null)
                }

                override fun onAdFailed() {
                    //do nothing
                }
            },
                scope = this.lifecycleScope)
        }
    }

    override fun onPageStarted(url: String?) {
        // The loading dialog closes as soon as any page starts, not when it finishes.
        dismissLoadingDialog()
    }

    override fun onPageFinished(url: String?) {

    }

    override fun onTitleReceived(title: String?) {
        getWebBinding().titleBar.setTitle(title)
    }

    override fun onBackPressed() {
        // Back reaches super only when the fragment is null or not ready; otherwise the press is
        // consumed here.
        if (fragment?.isReady != true) {
            super.onBackPressed()
        }
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override val viewBinding get() = getWebBinding()
    fun getWebBinding(): ActivityWebBinding {
        return binding
    }

    override fun onLoadError(e: Exception) {
        Toaster.show("", "", EventLogger.TextLogger)
    }
}
