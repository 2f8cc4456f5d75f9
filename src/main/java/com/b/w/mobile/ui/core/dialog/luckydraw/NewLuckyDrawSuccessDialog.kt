/*
 * Shows a full-screen reward card after a lucky draw win, then walks the user from that card to a
 * cash withdrawal. The WithdrawItem passed to create is stored as JSON in the fragment arguments,
 * read back in onViewReady and converted to display money by dividing by the task state's rate. A
 * logged-in user's tap opens a wait dialog; when it is dismissed an ad is loaded and shown, and
 * the ad's bid result triggers the withdrawal request, whose outcome opens a success dialog or
 * shows a toast. A logged-out user's tap starts a WeChat authorization, and the result arrives
 * back through the application-scope event bus observer.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.userinfo.UserManager
import com.b.w.mobile.ui.core.withdrawSuccessDialog
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNewLuckyDrawSuccessBinding
import com.b.w.mobile.ui.core.wallet.WechatEmpowerDialog
import com.b.w.mobile.ui.core.wallet.WithdrawWaitDialog
import Deee9695Dee.ActivityCallback
import sound.SoundManager
import analytics.Analytics
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import adloader.AdLoadListener
import adloader.AdLoader
import ads.error.ApiError
import app.ads2.showDialog
import app.constants.TaskManagerImpl
import utils.Toaster
import app.permission.roundFloat
import toast.ToastUtils.show as safeLog
import app.text2.StringDecoder
import app.userinfo.FunctionPage
import userinfo.UserInfoHolder
import wallet.WalletRepository
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import app.wallet.fromJson
import app.wallet.toJson
import app.wallet.WithdrawResultListener
import app.wechat.login.AuthResponse
import wechatlogin.WechatLogin
import kotlinx.coroutines.Dispatchers

/**
 * Full-screen withdrawal prompt that also implements FunctionPage; every path that ends the ad or
 * withdraw flow calls requestActivityUpdate before showing feedback or dismissing.
 */
class NewLuckyDrawSuccessDialog : BaseDialog<DialogNewLuckyDrawSuccessBinding>(), FunctionPage {
    /**
     * Parsed from the arguments in onViewReady and later passed to
     * WalletRepository.requestWithdraw, so it must be set before the action button can succeed.
     */
    private var walletItem: WithdrawItem? = null;

    companion object {
        /**
         * The item is serialized to JSON in the arguments bundle rather than held in a field, so
         * it survives the fragment being recreated by the system.
         */
        fun create(walletItemData: WithdrawItem): NewLuckyDrawSuccessDialog {
            val dialog = NewLuckyDrawSuccessDialog()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode("", ""), walletItemData.toJson().toString())
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Width and height both MATCH_PARENT and a zero dim amount make the dialog cover the screen
     * without darkening what lies behind it.
     */
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0f
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNewLuckyDrawSuccessBinding = DialogNewLuckyDrawSuccessBinding.inflate(inflater, container, false)

    /**
     * Called on both open and close so the host can refresh its state around the dialog's
     * lifetime.
     */
    override fun onOpen() {
        requestActivityUpdate()
    }

    override fun onClose() {
        requestActivityUpdate()
        safeLog("", "", Toaster)
    }

    override fun onEnable() {}
    override fun onDisable() {}

    override fun onViewReady() {
        walletItem = fromJson(arguments?.getString(StringDecoder.decode("", "")))
        // A missing item gives null, which is not 0, so it still enters this branch and falls back
        // to 30; with cash 150 and a rate of 100 the text reads "1.5".
        if (walletItem?.cash != 0) {
            binding.amountText.text = ((walletItem?.cash ?: 30).toFloat() / TaskManagerImpl.getTaskState().rate()).toString()
        }

        // Handles the WeChat authorization result posted on the event bus
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(this, AuthResponse::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { event: AuthResponse ->
                activity?.let { activity ->
                    WechatLogin.handleAuthResponse(activity as BaseActivity, event, this)
                }
            }

        val scaleAnim = ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.actionButton.scaleX = value
                binding.actionButton.scaleY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // The card grows from 30% to full size and fades in over 300 ms; the overshoot
        // interpolator lets the scale pass 1 briefly before settling.
        ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.card.scaleX = value
                binding.card.scaleY = value
                binding.card.alpha = value
            }
            interpolator = OvershootInterpolator()
            duration = 300
            start()
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Art and sound are chosen once here from the login state, while the click listener below
        // checks the state again at tap time, since WeChat authorization may log the user in while
        // the dialog is open.
        if(UserInfoHolder.UserManager.isLoggedIn()) {
            binding.topImage.setImageResource(R.drawable.img_success_top_logged_in)
            binding.bottomImage.setImageResource(R.drawable.img_success_bottom_logged_in)
            binding.actionButton.setBackground(resources.getDrawable(R.drawable.bg_success_button_logged_in))
            SoundManager.play(R.raw.sound_success_logged_in)
        } else {
            binding.topImage.setImageResource(R.drawable.img_success_top_logged_out)
            binding.bottomImage.setImageResource(R.drawable.img_success_bottom_logged_out)
            binding.actionButton.setBackground(resources.getDrawable(R.drawable.bg_success_button_logged_out))
            SoundManager.play(R.raw.sound_success_logged_out)
        }

        // For a logged-in user the order is: hint, wait dialog, ad load after that dialog is
        // dismissed, withdrawal after the ad reports its bid result.
        binding.actionButton.setOnClickListener {
            if(UserInfoHolder.UserManager.isLoggedIn()) {
                showHint(StringDecoder.decode("", ""))
                val activityCallback = object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        // Runs only when the WithdrawWaitDialog is dismissed, and it uses the same
                        // argument given to preloadAd below, so a preloaded ad can serve this
                        // request.
                        AdLoader.getInstance().loadAd(2000,
                            listener = object : AdLoadListener {
                                override fun onAdLoaded(cachedAd: CachedAd) {
                                    activity?.let { safeActivity ->
                                        cachedAd.showAd(safeActivity, binding.adContainer, object : AdEventListener {
                                            override fun onAdShow() {}

                                            override fun onAdClick() {}

                                            // A display error ends the flow without asking for a
                                            // withdrawal.
                                            override fun onAdError(error: ApiError) {
                                                requestActivityUpdate();
                                                safeLog("", "", Toaster)
                                            }

                                            // The withdrawal is requested here, once the bid is
                                            // reported, not on onAdShow; walletItem!! throws if
                                            // onViewReady could not parse an item.
                                            override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                                AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                                WalletRepository.requestWithdraw(walletItem!!, object : WithdrawResultListener {
                                                    override fun onResult(errorCode: WithdrawErrorCode, item: WithdrawItem) {
                                                        // On success the item returned by the wallet, not
                                                        // the local walletItem, supplies the amount: cash
                                                        // 150 with rate 100 gives 1.5, passed through
                                                        // roundFloat(1) to the success dialog shown on the
                                                        // host activity's fragment manager.
                                                        if (errorCode.equals(WithdrawErrorCode.SUCCESS)) {
                                                            requestActivityUpdate();
                                                            this@NewLuckyDrawSuccessDialog.activity?.let { hostActivity ->
                                                                val dialog = withdrawSuccessDialog((item.cash / TaskManagerImpl.getTaskState().rate()).roundFloat(1).toString())
                                                                val manager = hostActivity.supportFragmentManager
                                                                showDialog("", "", manager, "", "", dialog, manager)
                                                            }
                                                            dismissAllowingStateLoss()
                                                        } else {
                                                            requestActivityUpdate();
                                                            safeLog("", "", Toaster)
                                                            dismissAllowingStateLoss()
                                                        }
                                                    }
                                                })
                                            }
                                        })
                                    }
                                }

                                // A load failure leaves this dialog open, unlike a failed
                                // withdrawal, so the button can be tapped again.
                                override fun onAdFailed() {
                                    requestActivityUpdate();
                                    safeLog("", "", Toaster)
                                }
                            },
                            scope = lifecycleScope
                        )
                    }
                }
                // The wait dialog is shown first and the ad flow is chained to its dismissal
                // through dismissListener.
                WithdrawWaitDialog().apply {
                    dismissListener = activityCallback
                }.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                // Preloading starts while the wait dialog is visible, so the ad may already be
                // cached when loadAd runs.
                AdLoader.getInstance().preloadAd(2000)
            } else {
                // The openid is taken as an empty string when the user info or openid is null;
                // only when it differs from the decoded value is a consent dialog shown first,
                // otherwise the auth request goes out directly.
                if (UserManager.getUserInfo()?.openid.orEmpty() != StringDecoder.decode("", "")) {
                    var dialog = WechatEmpowerDialog();
                    dialog.setOnClickEmpowerListener(object : WechatEmpowerDialog.OnClickEmpowerListener {
                        override fun empower() {
                            Analytics.trackEvent(StringDecoder.decode("", ""))
                            // The activity is read from the empower dialog before dismissing it,
                            // because requireActivity throws once the fragment is detached.
                            WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
                            dialog.dismissAllowingStateLoss()
                        }

                        override fun cancel() {
                            dialog.dismissAllowingStateLoss()
                        }
                    })
                    dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                } else {
                    // The authorization result comes back through the AuthResponse observer
                    // registered in onViewReady, not through this call.
                    WechatLogin.sendAuthRequest(requireActivity() as BaseActivity)
                }
            }
        }
    }
}
