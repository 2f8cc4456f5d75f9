/*
 * Shows one ad to a new user and then closes the screen with result code 1012. In initViews the
 * status bar is styled, the back key is blocked and the ad manager is set up. If
 * AppFlags.hasAgreed() or AppFlags.hasShownSplash() returns true, the screen finishes at once.
 * Otherwise an ad for slot 1012 is loaded, and once it loads it is shown in adContainer while the
 * activity is resumed. A load failure, a show error or a bid result each end the screen through
 * finishWithResult, and each step is logged to Analytics under a key that starts with pageName().
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.AdFlyweight
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdLoader
import analytics.Analytics
import android.graphics.Color
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.detect.AppFlags
import app.guard.AdManager2
import app.text2.StringDecoder
import ui.StatusBarHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.databinding.ActivityNoviceSplashBinding
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

//新手开屏广告页
class NoviceSplashActivity : BaseActivity() {
    /**
     * The page tag and the prefix of every analytics key below both come from pageName().
     */
    override fun getPageTag() = pageName()
    fun pageName(): String {
        return StringDecoder.decode("", "")
    }

    private val viewModel: BaseViewModel by viewModels()

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /**
     * The binding is inflated once, on first access, so viewBinding and inflateBinding() return
     * the same instance whose adContainer receives the ad.
     */
    private val binding: ActivityNoviceSplashBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityNoviceSplashBinding.inflate(layoutInflater)
    }

    override val viewBinding get() = inflateBinding()
    fun inflateBinding(): ActivityNoviceSplashBinding {
        return binding
    }

    override fun initViews() {
        StatusBarHelper.setStatusBar(this, Color.WHITE, true)
        // The callback is enabled and empty, so a back press is consumed and the screen can only
        // close through finishWithResult.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // 拦截返回键，不做处理
            override fun handleOnBackPressed() {
            }
        })

        AdManager2.getInstance().init()

        // These early exits load no ad but give the same result code as the ad path, so the caller
        // cannot tell them apart by result.
        if (AppFlags.hasAgreed()) {
            finishWithResult()
            return
        }
        AdManager2.getInstance().init()
        if (AppFlags.hasShownSplash()) {
            finishWithResult()
            return
        }
        Analytics.trackRequest(pageName() + StringDecoder.decode("", ""))
        // The ad request is passed lifecycleScope as its scope, so it is tied to this activity's
        // lifecycle.
        AdLoader.getInstance().loadAd(
            1012,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    Analytics.trackLoad(pageName() + StringDecoder.decode("", ""))
                    AdLoader.getInstance().reportEvent(1020)
                    lifecycleScope.launch {
                        // 监听页面生命周期变化，当resumed时展示广告
                        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            adFlyweight.show2(
                                this@NoviceSplashActivity,
                                inflateBinding().adContainer,
                                object : AdEventListener {
                                    override fun onAdShow() {
                                        Analytics.trackShow(
                                            pageName() + StringDecoder.decode("", "")
                                        )
                                    }

                                    override fun onAdClick() {
                                        Analytics.trackClick(pageName() + StringDecoder.decode("", ""))
                                    }

                                    override fun onAdError(adError: ApiError) {
                                        Analytics.trackClick(pageName() + StringDecoder.decode("", ""))
                                        finishWithResult()
                                    }

                                    // The screen closes as soon as a bid result arrives, after its
                                    // arguments are passed to the validator and the result is
                                    // logged.
                                    override fun onBidResult(
                                        uuid: String,
                                        slotId: Int,
                                        platformId: Int,
                                        adId: String,
                                        price: Long,
                                        adActivityTime: Long,
                                        requestId: String
                                    ) {
                                        AdArgsValidator.validate(
                                            "",
                                            "",
                                            uuid,
                                            "",
                                            "",
                                            adId,
                                            "",
                                            "",
                                            requestId
                                        )
                                        Analytics.trackResult(pageName() + StringDecoder.decode("", ""))
                                        finishWithResult()
                                    }

                                })
                        }

                    }
                }

                // A failed load still finishes with result 1012, so the caller goes on without an
                // ad.
                override fun onAdFailed() {
                    Analytics.trackLoad(pageName() + StringDecoder.decode("", ""))
                    finishWithResult()
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * setResult must come before finish() for the caller to receive 1012. Every exit path in this
     * screen goes through this method.
     */
    fun finishWithResult() {
        setResult(1012)
        finish()
    }
}
