/*
 * Shows a lucky-bag success dialog that is built from a serialized WithdrawItem, pops its content
 * in, and then loops button, light and star animations until the view is destroyed. Pressing claim
 * takes one of two paths. A logged-in user gets a wait dialog whose dismissal loads an ad for slot
 * 2000, and the ad's bid result sends the withdrawal request. That request ends either in a
 * withdraw-success dialog or in simply closing this one. A user who is not logged in goes into
 * WeChat authorization, and the AuthResponse that returns over FlowBusCore is handed to
 * WechatLogin.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import adloader.AdLoadListener
import adloader.AdLoader
import ads.error.ApiError
import analytics.Analytics
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ads2.showDialog
import Deee9695Dee.ActivityCallback
import app.permission.AppUtils
import app.permission.roundFloat
import app.constants.TaskManagerImpl
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import app.userinfo.FunctionPage
import app.userinfo.UserManager
import wallet.WalletRepository
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import app.wallet.fromJson
import app.wallet.toJson
import app.wallet.WithdrawResultListener
import app.wechat.login.AuthResponse
import wechat.WechatLogin
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog

import com.b.w.mobile.ui.core.withdrawSuccessDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogLuckyDrawSuccessBinding
import com.b.w.mobile.ui.core.wallet.WechatEmpowerDialog
import com.b.w.mobile.ui.core.wallet.WithdrawWaitDialog
import kotlinx.coroutines.Dispatchers

/**
 * 福袋开启成功弹窗
 * 提供领取/关闭选项
 */
class LuckyDrawSuccessDialog : BaseDialog<DialogLuckyDrawSuccessBinding>(), FunctionPage {

    /**
     * Parsed from the arguments in onViewReady; the withdrawal request later relies on it being
     * non-null, so the dialog should be built through create().
     */
    private var walletItem: WithdrawItem? = null

    // the pop-in and the endless animations it starts, cancelled in this order when the view is destroyed
    private val animators = mutableListOf<Animator>()

    /**
     * Opening and closing both call requestActivityUpdate; closing also sends a TextLogger report.
     */
    override fun onOpen() {
        requestActivityUpdate()
    }

    override fun onClose() {
        requestActivityUpdate()
        TextLogger.report("", "", AppUtils)
    }

    override fun onEnable() {
    }

    override fun onDisable() {
    }

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * The animators' listeners write to binding, and three of them repeat forever, so they are
     * stopped here together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling a pop-in that is still running also fires its onAnimationEnd, which starts
        // the three looping animators. They sit after it in the list, so this loop reaches and
        // cancels them afterwards.
        animators.forEach { it.cancel() }
    }

    override fun getDialogWidth(): Int {
        return -1
    }

    override fun getDialogHeight(): Int {
        return -1
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun onViewReady() {
        // Reads back the JSON that create() stored, using the same decode call for the key.
        val walletItemStr = arguments?.getString(StringDecoder.decode("", ""))
        walletItem = fromJson(walletItemStr)

        // 监听微信授权结果
        ApplicationScopeViewModelProvider
            .get(FlowBusCore::class.java)
            .observe(
                this,
                AuthResponse::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
            ) { response: AuthResponse ->
                activity?.let {
                    // The host activity must be a BaseActivity, or this cast throws.
                    WechatLogin.handleAuthResponse(it as BaseActivity, response, this@LuckyDrawSuccessDialog)
                }
            }

        // Pulses the claim button between full size and 90%. No duration is set, so
        // ValueAnimator's default of 300 ms applies to each half of the cycle.
        val iconScaleAnimator = ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.btnClaim.scaleX = scale
                binding.btnClaim.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // With a single value, the animator runs from 0 to 360, so the light makes one full linear
        // turn every 3 seconds and restarts.
        val iconRotateAnimator = ValueAnimator.ofFloat(360f).apply {
            addUpdateListener { animator ->
                val rotation = animator.animatedValue as Float
                binding.ivLight.rotation = rotation
            }
            interpolator = LinearInterpolator()
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        // All three stars share one alpha, which fades between 0.2 and 1.0 every 800 ms each way.
        val sparkleAnimator = ValueAnimator.ofFloat(0.2f, 1.0f).apply {
            addUpdateListener { animator ->
                val alpha = animator.animatedValue as Float
                binding.ivStar1.alpha = alpha
                binding.ivStar2.alpha = alpha
                binding.ivStar3.alpha = alpha
            }
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // The content's scale and alpha both follow the same value from 0.3 to 1.0. The overshoot
        // interpolator briefly carries the value past 1.0 before settling.
        val popInAnimator = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.layoutContent.scaleX = scale
                binding.layoutContent.scaleY = scale
                binding.layoutContent.alpha = scale
            }
            interpolator = OvershootInterpolator()
            duration = 300
        }
        animators += listOf(popInAnimator, iconScaleAnimator, iconRotateAnimator, sparkleAnimator)

        // The looping animations only begin once the 300 ms pop-in has finished.
        popInAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                iconScaleAnimator.start()
                iconRotateAnimator.start()
                sparkleAnimator.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        popInAnimator.start()

        // Closing drops the withdrawal entirely; no ad or request is started.
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The logged-in branch withdraws through an ad; any other user is first sent to WeChat
        // authorization.
        binding.btnClaim.setOnClickListener {
            if (UserManager.isLoggedIn()) {
                showHint(StringDecoder.decode("", ""))
                val waitDialog = WithdrawWaitDialog()
                // Everything that follows runs only when the wait dialog reports its dismissal
                // with an activity. Inside this callback, `activity` means that parameter rather
                // than this fragment's activity.
                waitDialog.dismissListener = object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        // The load is tied to this dialog's lifecycleScope, so its callbacks
                        // assume the dialog and its binding are still alive.
                        AdLoader.getInstance().loadAd(
                            2000,
                            listener = object : AdLoadListener {
                                override fun onAdLoaded(adFlyweight: CachedAd) {
                                    activity?.let { act ->
                                        adFlyweight.show2(act, binding.adContainer, object : AdEventListener {
                                            override fun onAdShow() {
                                            }

                                            override fun onAdClick() {
                                            }

                                            // An ad error updates the activity and reports, but it
                                            // leaves this dialog open.
                                            override fun onAdError(error: ApiError) {
                                                requestActivityUpdate()
                                                TextLogger.report("", "", AppUtils)
                                            }

                                            // The withdrawal is triggered from the bid result, not
                                            // from the ad being shown or clicked. Of the bid
                                            // fields, only uuid, adId and requestId are passed on
                                            // for validation.
                                            override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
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

                                                // Fails if walletItem was never set, which is why
                                                // create() is the expected entry point.
                                                WalletRepository.requestWithdraw(
                                                    walletItem!!,
                                                    object : WithdrawResultListener {
                                                        override fun onResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
                                                            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                                                                requestActivityUpdate()
                                                                // Qualified because the plain name `activity` here
                                                                // is the onActivity parameter.
                                                                this@LuckyDrawSuccessDialog.activity?.let { resultActivity ->
                                                                    val formattedCash = (withdrawItemData.cash / TaskManagerImpl.getTaskState().rate()).roundFloat(1).toString()
                                                                    val dialog = withdrawSuccessDialog(formattedCash)
                                                                    val fragmentManager = resultActivity.supportFragmentManager
                                                                    // The success dialog goes on the activity's fragment
                                                                    // manager, so it outlives the dismissal of this
                                                                    // dialog that follows.
                                                                    showDialog(
                                                                        "",
                                                                        "",
                                                                        fragmentManager,
                                                                        "",
                                                                        "",
                                                                        dialog,
                                                                        fragmentManager
                                                                    )
                                                                }
                                                                this@LuckyDrawSuccessDialog.dismissAllowingStateLoss()
                                                            } else {
                                                                requestActivityUpdate()
                                                                TextLogger.report("", "", AppUtils)
                                                                this@LuckyDrawSuccessDialog.dismissAllowingStateLoss()
                                                            }
                                                        }
                                                    })
                                            }
                                        })
                                    }
                                }

                                // A failed load updates and reports, but leaves this dialog open
                                // so the user can press claim again.
                                override fun onAdFailed() {
                                    requestActivityUpdate()
                                    TextLogger.report("", "", AppUtils)
                                }
                            },
                            scope = this@LuckyDrawSuccessDialog.lifecycleScope
                        )
                    }
                }
                // The wait dialog opens first, and its dismissal listener is what starts the ad
                // load.
                waitDialog.show(this@LuckyDrawSuccessDialog.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                // Preloads the same slot 2000 that the wait dialog's dismissal will later request.
                AdLoader.getInstance().preloadAd(
                    slotId = 2000
                )
            } else {
                // When there is no user info, openid falls back through orEmpty().
                val openId = UserManager.getUserInfo()?.openid.orEmpty()
                // If the openid differs from the decoded value, the user first sees the empower
                // dialog. Otherwise the auth request is sent straight away.
                if (openId != StringDecoder.decode("", "")) {
                    val dialog = WechatEmpowerDialog()
                    dialog.setOnClickEmpowerListener(object : WechatEmpowerDialog.OnClickEmpowerListener {
                        override fun empower() {
                            Analytics.trackEvent(StringDecoder.decode("", ""))
                            // The response arrives through the FlowBusCore observer set up at the
                            // start of onViewReady.
                            WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
                            dialog.dismissAllowingStateLoss()
                        }

                        override fun cancel() {
                            dialog.dismissAllowingStateLoss()
                        }
                    })
                    dialog.show(this@LuckyDrawSuccessDialog.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                } else {
                    WechatLogin.sendAuthRequest(this@LuckyDrawSuccessDialog.requireActivity() as BaseActivity)
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogLuckyDrawSuccessBinding {
        return DialogLuckyDrawSuccessBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Stores the item as a JSON string in the arguments, so it survives fragment recreation
         * and is parsed again in onViewReady.
         */
        fun create(walletItemData: WithdrawItem): LuckyDrawSuccessDialog {
            return LuckyDrawSuccessDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), walletItemData.toJson().toString())
                }
            }
        }
    }
}
