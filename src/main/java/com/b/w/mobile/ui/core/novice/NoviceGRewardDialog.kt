package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.loader.AdLoadListener
import ad.loader.AdManager
import ads.error.ApiError
import analytics.Analytics
import animation.createGrowPulseAnimator
import app.ads2.showDialog
import app.detect.AppFlags
import app.guard.AdManager2 as Guard
import app.notice.showToast
import app.permission.ToastHelper
import app.permission.setVisible
import app.response.json.TimeSync
import app.ad.FirstTaskManager
import app.reward.task.AdSlotEvent
import app.runtime.ActivityTracker
import Deee9695Dee.AppConfigManager
import app.sound.SoundManager
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.adLoadingDialog
import com.b.w.mobile.ui.core.showRewardAccountDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogNoviceGRewardBinding
import com.b.w.mobile.ui.core.databinding.LayoutNoviceGTipsBinding
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceGRewardDialog : BaseNoviceRewardDialog<DialogNoviceGRewardBinding>() {


    private val adDialog: BaseDialog<*> by lazy { adLoadingDialog() }

    private val tipsBinding: LayoutNoviceGTipsBinding by lazy {
        LayoutNoviceGTipsBinding.inflate(
            LayoutInflater.from(
                activity
            )
        )
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    private val dateFormat = SimpleDateFormat(
        StringDecoder.decode("", ""),
        Locale.CHINA
    )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceGRewardBinding {
        return DialogNoviceGRewardBinding.inflate(inflater, container, false)
    }

    override fun getDialogWidth(): Int = -1

    override fun getDialogHeight(): Int = -1


    override fun onViewReady() {
        // 预加载激励
        AdManager.instance().reloadAd(1020)

        if (AppConfigManager.limits.amount % 100 == 0) {
            binding.amountText.setText(
                "${AppConfigManager.limits.amount / 100}"
            )
        } else {
            binding.amountText.text = DecimalFormat(StringDecoder.decode("", "")).format(
                AppConfigManager.limits.amount / 100f
            )
        }


        if (AppConfigManager.limits.amount == 12800) {
            SoundManager.play(R.raw.Ammm7mm35A)
        } else {
            SoundManager.play(R.raw.Ad9dddA37d)
        }


        lifecycleScope.launch {
            delay(200)
            binding.layer.setVisible()

            lifecycleScope.launch {
                ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                    duration = 450L
                    interpolator = LinearInterpolator()
                    addUpdateListener { animator ->
                        binding.layer.scaleX = animator.animatedValue as Float
                        binding.layer.scaleY = animator.animatedValue as Float

                    }
                }.start()
            }
        }


        // 应用关闭按钮动画
        val closeView = binding.closeButton
        createGrowPulseAnimator(closeView).start()

        binding.actionButton.setOnClickListener {
            Analytics.trackClick(getAnalyticsName() + StringDecoder.decode("", ""))
            val intent = Intent(context?.packageName.toString() + StringDecoder.decode("", ""))
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            intent.addCategory(StringDecoder.decode("", ""))
            context?.startActivity(intent)
            dismissAllowingStateLoss()
        }

        binding.closeButton.setOnClickListener {
            showRewardAd()
        }


        binding.dateText.text = dateFormat.format(TimeSync.now())

        // 加载激励操作
        lifecycleScope.launch {
            delay(2000)
            loadRewardAd()
        }
    }



    private fun loadRewardAd() {
        Analytics.trackLoad(getAnalyticsName() + StringDecoder.decode("", ""))

        AdManager.instance().loadAd(
            1042,
            resources.getDimension(R.dimen.FFbb6b831bb).toInt(),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: CachedAd) {
                    binding.cardView.setVisible()

                    adFlyweight.show2(
                        requireActivity(),
                        binding.cardView,
                        null
                    )

                    // 预加载激励
                    AdManager.instance()
                        .reloadAd(
                            1040,
                            resources.getDimension(R.dimen.FFbb6b831bb).toInt()
                        )
                }

                override fun onAdFailed() {}
            },
            lifecycleScope
        )
    }


    /**
     * 加载并展示插屏广告
     */
    private fun requestFallbackAd() {
        lifecycleScope.launch {
            Guard.instance()
                .verify()
            if (AppFlags.isFlagSet()) {
                return@launch
            }

            Analytics.trackLoad(getAnalyticsName() + StringDecoder.decode("", ""))
            AdManager.instance().loadAd(
                1024,
                listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: CachedAd) {
                        Analytics.trackLoaded(getAnalyticsName() + StringDecoder.decode("", ""))
                        val activity = ActivityTracker.current().activity

                        if (activity != null) {
                            adFlyweight.show2(
                                activity,
                                binding.contentLayout,
                                object : AdEventListener{
                                    override fun onAdShow() {
                                        Analytics.trackShow(getAnalyticsName() + StringDecoder.decode("", ""))

                                    }

                                    override fun onAdClick() {
                                        Analytics.trackShow(getAnalyticsName() + StringDecoder.decode("", ""))

                                    }

                                    override fun onAdError(error: ApiError) {
                                    }

                                    override fun onBidResult(
                                        uuid: String,
                                        slotId: Int,
                                        platformId: Int,
                                        adId: String,
                                        price: Long,
                                        adActivityTime: Long,
                                        requestId: String,
                                    ) {
                                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                        Analytics.trackBid(getAnalyticsName() + StringDecoder.decode("", ""))

                                    }

                                }
                            )
                        }
                    }

                    override fun onAdFailed() {}
                },
                scope = lifecycleScope
            )
        }
    }

    /**
     * 展示激励操作
     */
    private fun showRewardAd() {
        // 展示广告前的弹窗
        val dialog = adDialog
        val fragmentManager = requireActivity().supportFragmentManager
        showDialog("", "", fragmentManager, "", "", dialog, fragmentManager)
        Analytics.trackLoad(getAnalyticsName() + StringDecoder.decode("", ""))
        AdManager.instance()
            .loadAd(2002, listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: CachedAd) {


                    if (adFlyweight is RewardVerifier) {
                        adFlyweight.setRewardVerifyCallback(object : RewardVerifyCallback {
                            override fun onRewardVerified() {
                                if (tipsBinding != null) {

                                    progressAnimator.cancel()
                                    tipsBinding.progressBar.progress = 100
                                    // 请求补充广告
                                    requestFallbackAd()
                                }
                            }
                        })
                    }

                    Analytics.trackLoaded(getAnalyticsName() + StringDecoder.decode("", ""))
                    AdManager.instance().reloadAd(1024)

                    lifecycleScope.launch {

                        delay(1000)

                        adFlyweight.show2(
                            requireActivity(),
                            binding.contentLayout,
                            object : AdEventListener {
                                override fun onAdShow() {
                                    Analytics.trackImpression(getAnalyticsName() + StringDecoder.decode("", ""))
                                }

                                override fun onAdClick() {
                                    adDialog.dismissAllowingStateLoss()
                                    markRewardShown()

                                    Analytics.trackShow(getAnalyticsName() + StringDecoder.decode("", ""))
                                    val activity = ActivityTracker.current().activity
                                    if (activity != null) {
                                        attachFloatingView(activity)
                                    }
                                }

                                override fun onAdError(error: ApiError) {
                                    adDialog.dismissAllowingStateLoss()
                                    showToast("", "", ToastHelper)
                                }

                                override fun onBidResult(
                                    uuid: String,
                                    slotId: Int,
                                    platformId: Int,
                                    adId: String,
                                    price: Long,
                                    adActivityTime: Long,
                                    requestId: String,
                                ) {
                                    AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                    Analytics.trackBid(getAnalyticsName() + StringDecoder.decode("", ""))
                                    FirstTaskManager.profile = AdSlotEvent(
                                        uuid, slotId, platformId, adId, price,
                                        adActivityTime
                                    )
                                    FirstTaskManager.initialized = false
                                    onRewardReady()
                                    AdManager.instance().reloadAd(1020)
                                }

                            }
                        )
                    }
                }

                override fun onAdFailed() {
                    adDialog.dismissAllowingStateLoss()
                    showToast("", "", ToastHelper)
                }
            }, scope = lifecycleScope)

    }

    override fun onRewardReady() {

        activity?.let { showRewardAccountDialog(it) }

        lifecycleScope.launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }


    private val progressAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 100)
    }

    private fun attachFloatingView(activity: Activity) {
        val contentView = activity.window.decorView
        if (contentView is FrameLayout) {
            try {
                // 设置布局参数
                tipsBinding.tipsRoot.layoutParams = FrameLayout.LayoutParams(
                    activity.resources.getDimension(R.dimen.C951bCbbbb9).toInt(),
                    activity.resources.getDimension(R.dimen.C951bCbbbb9).toInt()
                ).apply {
                    gravity = Gravity.LEFT
                    topMargin = activity.resources.getDimension(R.dimen.K2159aaaaKa).toInt()
                }

                contentView.addView(tipsBinding.tipsRoot)


                progressAnimator.apply {
                    duration = 30000
                    addUpdateListener { animation ->
                        val progress = animation.animatedValue as Int
                        tipsBinding.progressBar.progress = progress
                    }
                }

                // 开始进度条动画
                progressAnimator.start()


            } catch (_: Throwable) {

            }
        }
    }

}
