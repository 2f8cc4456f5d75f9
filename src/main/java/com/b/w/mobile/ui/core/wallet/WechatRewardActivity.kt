/*
 * Shows a reward result screen with the earned coins and, when the coin count allows, an action
 * that loads a slot 2000 ad to try for a doubled reward. initViews reads the launch settings from
 * intent extras and renders the coin text through updateContent. Unless first loading is on, it
 * also loads a slot 1040 ad into flAdContainer. The activity is itself the AdLoadListener for the
 * slot 2000 ad: a bid result reports the task position, and a TaskRecord event observed on
 * FlowBusCore then relaunches this screen with the added reward. The overridden finish posts a
 * CoinAmount event and a delayed top notification only when no double reward is pending and first
 * loading is off.
 */
package com.b.w.mobile.ui.core.wallet

import statusbar.StatusBarHelper
import E0547eeEeee.TaskRecord
import toast.ToastUtils
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.CachedAd
import loader.AdLoadListener
import loader.AdLoader
import ads.error.ApiError
import app.constants.CoinAmount
import app.constants.TaskManagerImpl
import views.setGone
import views.setVisible
import app.reward.task.AdSlotEvent
import app.text2.StringDecoder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.ActivityRewardResultBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class WechatRewardActivity : BaseActivity(), View.OnClickListener, AdLoadListener {
    private val viewModel: BaseViewModel by viewModels()
    override fun getBaseViewModel() = viewModel
    /**
     * Whether the action button offers the doubled reward. It is cleared when coins are below
     * MIN_DISPLAY_COINS or the reward ad fails, and finish reads it to decide on the coin event.
     */
    private var doubleRewardEnabled: Boolean = false
    private var coins: Int = 0
    /**
     * When true, the reward ad loads at once from updateContent, the slot 1040 ad is skipped, and
     * a failed ad closes the screen instead of falling back.
     */
    private var firstLoading: Boolean = false
    /**
     * Set when the reward ad is requested and never reset, so repeated taps on the action button
     * start at most one load.
     */
    private var adRequested = false
    /**
     * Set by the close button; a later double-reward request finishes instead of loading.
     */
    private var closeRequested = false
    /**
     * Forwarded with the bid's AdSlotEvent to TaskManagerImpl.reportTaskPosition.
     */
    private var taskPosition: String = ""
    override fun getPageTag() = StringDecoder.decode("", "")
    /**
     * Inflated on first access, which may come from initViews, ad callbacks or finish;
     * provideBinding returns this same instance.
     */
    private val binding: ActivityRewardResultBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityRewardResultBinding.inflate(layoutInflater)
    }

    override val viewBinding get() = binding
    fun provideBinding() = binding

    override fun initViews() {
        StatusBarHelper.setStatusBarTransparent(this, true)
        // No dimming behind the window, and -1 for both sizes is MATCH_PARENT, so the window fills
        // the screen.
        window.setDimAmount(0f)
        window.setLayout(-1, -1)
        doubleRewardEnabled = intent?.getBooleanExtra(EXTRA_NEED_DOUBLE, false) ?: false
        coins = intent?.getIntExtra(EXTRA_COINS, 0) ?: 0
        taskPosition = intent?.getStringExtra(EXTRA_TASK_POSITION) ?: StringDecoder.decode("", "")
        firstLoading = intent?.getBooleanExtra(EXTRA_FIRST_LOADING, false) ?: false
        // Doubling is kept only with enough coins: 80 coins with the extra set turns it off, since
        // 80 < 100.
        if (doubleRewardEnabled) {
            doubleRewardEnabled = coins >= MIN_DISPLAY_COINS
        }
        val binding = provideBinding()
        binding.btnClose.setOnClickListener(this)
        binding.btnAction.setOnClickListener(this)
        updateContent(doubleRewardEnabled)
        // The slot 1040 ad appears only outside first-loading mode, and its container is hidden
        // again on an error or once a bid result arrives.
        if (!firstLoading) {
            AdLoader.getInstance().loadAd(
                slotId = 1040,
                adWidth = resources.getDimension(R.dimen.DeD792eeee7).toInt(),
                adHeight = 0,
                listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: CachedAd) {
                        val binding = provideBinding()
                        binding.flAdContainer.setVisible()
                        adFlyweight.show(this@WechatRewardActivity, binding.flAdContainer, object : AdEventListener {
                            override fun onAdShow() {}
                            override fun onAdClick() {}
                            override fun onAdError(adError: ApiError) {
                                binding.flAdContainer.setGone()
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
                                AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                binding.flAdContainer.setGone()
                            }
                        })
                    }

                    override fun onAdFailed() {}
                },
                scope = lifecycleScope
            )

        }
        // Once a task completes, reopen the result page with the added coins and close this one
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).observeEvent(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { taskCompletedMessage: TaskRecord ->
            lifecycleScope.launchWhenResumed {
                // Runs only once the screen is resumed, then waits 600 ms. For example, 500 coins
                // plus a 500 reward relaunches with 1000, passing the current firstLoading as
                // needDouble.
                delay(600)
                coins += taskCompletedMessage.taskReward
                if (firstLoading) {
                    start(this@WechatRewardActivity, true, coins, StringDecoder.decode("", ""))
                } else {
                    start(this@WechatRewardActivity, false, coins, StringDecoder.decode("", ""))
                }
                finish()
            }
        }
    }

    /**
     * A failed slot 2000 load takes the same fallback as a show error.
     */
    override fun onAdFailed() {
        handleClose()
    }

    /**
     * Outside first loading, the screen stays open with doubling turned off, so the button now
     * just finishes; in first-loading mode it closes.
     */
    fun handleClose() {
        dismissLoadingDialog()
        if (!firstLoading) {
            ToastUtils.show(StringDecoder.decode("", ""))
            doubleRewardEnabled = false
            updateContent(false)
        } else {
            ToastUtils.show(StringDecoder.decode("", ""))
            finish()
        }
    }

    override fun onAdLoaded(adFlyweight: CachedAd) {
        // The slot 2000 ad goes into llAdContainer, which is separate from the slot 1040
        // container.
        adFlyweight.show(
            this,
            provideBinding().llAdContainer,
            object : AdEventListener {
                override fun onAdShow() {
                }

                override fun onAdClick() {
                }

                override fun onAdError(adError: ApiError) {
                    handleClose()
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
                    // The loading dialog stays up after a bid result. The page changes only when a
                    // TaskRecord event reaches the observer set up in initViews.
                    showLoadingDialog(StringDecoder.decode("", ""))
                    TaskManagerImpl.reportTaskPosition(
                        taskPosition, AdSlotEvent(
                            uuid,
                            slotId,
                            platformId,
                            adId,
                            price,
                            adActivityTime
                        )
                    )
                }
            })
    }

    /**
     * Reached from the action button only while doubling is enabled.
     */
    private fun requestDoubleReward() {
        if (closeRequested) {
            finish()
            return
        }
        if (adRequested) {
            return
        }
        adRequested = true
        showLoadingDialog(StringDecoder.decode("", ""))
        AdLoader.getInstance().loadAd(slotId = 2000, listener = this)
    }

    fun updateContent(useDouble: Boolean) {
        doubleRewardEnabled = useDouble
        val binding = provideBinding()
        if (firstLoading) {
            binding.tipView.visibility = View.INVISIBLE
        }
        // At or above MIN_DISPLAY_COINS, the count is divided by 10000 before formatting, so 25000
        // coins gives 2.5; below it, a fixed text is used.
        val coinText = if (coins >= MIN_DISPLAY_COINS) {
            val amount = String.format(StringDecoder.decode("", ""), coins.toFloat() / 10000)
            amount
        } else {
            StringDecoder.decode("", "")
        }
        val spannable = SpannableString(coinText)
        // Enlarges the text before the first space to 25 dip, so coinText needs a space, since
        // setSpan rejects an end of -1.
        spannable.setSpan(
            AbsoluteSizeSpan(25, true),
            0,
            coinText.indexOf(" "),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvCoins.text = spannable
        if (doubleRewardEnabled) {
            binding.btnAction.setText(R.string.BBm30mm9mm)
        } else {
            binding.btnAction.setText(R.string.Cn7nnnC48n)
        }
        // In first-loading mode, each updateContent call, including the one from initViews, loads
        // the slot 2000 ad at once.
        if (firstLoading) {
            showLoadingDialog(StringDecoder.decode("", ""))
            AdLoader.getInstance().loadAd(slotId = 2000,listener = this)
        }
    }

    override fun finish() {
        // The coin amount is posted on FlowBusCore only for a plain finish: not while doubling is
        // offered, not with zero coins and not in first-loading mode.
        if (!doubleRewardEnabled && coins > 0 && !firstLoading) {
            val rateHolder = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            rateHolder.post(CoinAmount::class.java.name, CoinAmount(coins), 0L)
        }
        super.finish()
        if ((!doubleRewardEnabled) && (!firstLoading)) {
            // Uses the same conditions without the coin check; the popup is posted 200 ms later on
            // the main looper, after this activity has finished.
            Handler(Looper.getMainLooper()).postDelayed({
                TopNotificationPopup.showFromHost(
                    R.mipmap.A6A657uuuuu,
                    R.mipmap.A6ffffAf103,
                    R.string.C6nnnn537nC,
                    R.string.Bz208zz0zBz,
                    null
                )
            }, 200)
        }
    }

    override fun onClick(v: View?) {
        val binding = provideBinding()
        // Close finishes at once; if doubling is still offered, doubleRewardEnabled stays true, so
        // finish posts no coin event.
        if (v == binding.btnClose) {
            closeRequested = true
            finish()
            return
        }
        if (v == binding.btnAction) {
            if (doubleRewardEnabled) {
                requestDoubleReward()
            } else {
                finish()
            }
        }
    }

    companion object {
        /**
         * Serves both as the threshold for doubling and as the switch for the formatted coin text.
         */
        const val MIN_DISPLAY_COINS = 100
        @JvmField
        val EXTRA_NEED_DOUBLE: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_COINS: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_TASK_POSITION: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_FIRST_LOADING: String = StringDecoder.decode("", "")


        fun start(context: Context?, needDouble: Boolean, coins: Int, taskPosition: String, isFirstLoading: Boolean = false) {
            // A null context starts nothing.
            context ?: return
            val intent = Intent(context, WechatRewardActivity::class.java).apply {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra(StringDecoder.decode("", ""), coins)
                putExtra(StringDecoder.decode("", ""), needDouble)
                putExtra(StringDecoder.decode("", ""), taskPosition)
                putExtra(StringDecoder.decode("", ""), isFirstLoading)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            }
            context.startActivity(intent)
        }
    }
}
