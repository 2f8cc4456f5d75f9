/*
 * Shows a full-screen page with an ad slot and four buttons, and logs analytics for each step.
 * initViews styles the status bar, routes all four buttons to onClick, logs an open event, then
 * requests ad slot 1020. A loaded ad is shown in adContainer, and its show, click, error and bid
 * callbacks are logged. Every button logs an exit and finishes the activity; the web and settings
 * buttons first open a web page or this app's settings screen.
 */
package com.b.w.mobile.ui.core.about

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import aderror.AdError
import adloader.AdLoadListener
import adloader.AdLoader
import analytics.Analytics
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import codec.StringCodec
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.databinding.ActivityPreventUninstallBinding
import kotlin.LazyThreadSafetyMode
import statusbar.StatusBarHelper
import app.permission.AppUtils
import app.web.WebLauncher

class PreventUninstallActivity : BaseActivity(), View.OnClickListener {
    override fun getPageTag() = pageName
    /**
     * Each event name is this value plus a decoded suffix; the getter decodes again on every read
     * instead of caching the result.
     */
    val pageName: String
        get() = StringCodec.decode("", "")

    val viewModel: BaseViewModel by viewModels()
    override fun getBaseViewModel() = viewModel
    override val viewBinding get() = binding
    /**
     * Inflated once, on first access; viewBinding returns it, and onClick compares the clicked
     * view against its fields.
     */
    val binding: ActivityPreventUninstallBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityPreventUninstallBinding.inflate(
            layoutInflater
        )
    }

    override fun initViews() {
        StatusBarHelper.setStatusBarColor(
            this, Color.parseColor(StringCodec.decode("", "")), true
        ) // 系统状态栏颜色
        // Moves the status bar view down by the system status bar height; the cast assumes the
        // view sits inside a ConstraintLayout.
        val topParams = (binding.statusBarView.layoutParams as ConstraintLayout.LayoutParams)
        topParams.setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
        binding.statusBarView.fitStatusBar()

        binding.closeButton.setOnClickListener(this)
        binding.webButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.settingsButton.setOnClickListener(this)
        Analytics.trackOpen(pageName + StringCodec.decode("", ""))
        //ads
        AdLoader.instance.loadAd(1020, listener = object :
            AdLoadListener {
            override fun onAdLoaded(adFlyweight: CachedAd) {
                Analytics.trackLoad(pageName + StringCodec.decode("", ""))
                adFlyweight.show2(this@PreventUninstallActivity, binding.adContainer, object : AdEventListener {
                    override fun onAdShow() {
                        Analytics.trackAdShow(pageName + StringCodec.decode("", ""))
                    }

                    override fun onAdClick() {
                        Analytics.trackAdEvent(pageName + StringCodec.decode("", ""))
                    }

                    override fun onAdError(adError: AdError) {
                        Analytics.trackAdEvent(pageName + StringCodec.decode("", ""))
                    }

                    override fun onBidResult(
                        uuid: String,
                        slotId: Int,
                        platformId: Int,
                        adId: String,
                        price: Long,
                        adActivityTime: Long,
                        requestId: String
                    ) {
                        // Of the bid fields, only uuid, adId and requestId reach the validator;
                        // slotId, platformId, price and adActivityTime are not used here.
                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                        Analytics.trackBid(pageName + StringCodec.decode("", ""))
                    }
                })
            }

            override fun onAdFailed() {
                Analytics.trackLoad(pageName + StringCodec.decode("", ""))
            }
        }, scope = lifecycleScope)
    }

    override fun onClick(v: View?) {
        // Matches v against the binding's views by equality; a null or unknown view matches no
        // branch and nothing happens.
        when (v) {
            binding.closeButton -> {
                Analytics.trackExit(pageName + StringCodec.decode("", ""))
                finish()
            }

            binding.webButton -> {
                WebLauncher.openWebPage(this)
                Analytics.trackExit(pageName + StringCodec.decode("", ""))
                finish()
            }

            binding.cancelButton -> {
                Analytics.trackExit(pageName + StringCodec.decode("", ""))
                finish()
            }

            binding.settingsButton -> {
                Analytics.trackExit(pageName + StringCodec.decode("", ""))
                // Opens the settings screen before finish(), while this activity is still used as
                // the context.
                AppUtils.openOwnAppSettings(this)
                finish()
            }
        }
    }
}
