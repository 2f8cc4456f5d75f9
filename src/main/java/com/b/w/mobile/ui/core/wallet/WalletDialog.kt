/*
 * Shows a wallet dialog that lists withdrawal options, keeps a live amount on screen and puts ads
 * in front of withdrawals. onViewReady reads the arguments, applies the config to WalletViewModel,
 * wires the buttons and the list, and starts two collectors: one for WalletManager.amountFlow and
 * one for the view model's items. Picking an item goes through checkWithdrawConditions, whose
 * WithdrawErrorCode results are handled in onError. onError either toasts a shortfall or, on
 * START_WITHDRAW, may show a cached ad before refreshWallet. The withdraw button runs its own ad
 * flow that reports a task and opens a reward dialog, and it pulses in a loop that starts only
 * after any first-run guide is dismissed.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.AdInstance
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdLoader
import app.ads2.RPDialogLauncher as DialogHelper
import app.constants.TaskReporter
import com.binioter.guideview.Component
import app.progress.ui.TextLogger
import app.ads2.RPDialogLauncher
import app.constants.RewardCallback
import screen.ScreenUtils
import sound.SoundPlayer
import app.text2.StringDecoder
import toast.ToastUtils
import util.NumberUtils
import util.Toaster
import app.wallet.AdViewCounter
import app.wallet.WalletItemData
import app.wallet.WalletItemListener
import wallet.WalletManager
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawErrorListener
import wallet.walletFromJson
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.againRewardDialog
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogWalletBinding
import com.b.w.mobile.ui.core.databinding.LayoutGuideBinding
import com.binioter.guideview.GuideBuilder
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as the click listener, the list item listener and the withdraw result listener, so all
 * three callback paths end up in this one class.
 */
class WalletDialog : BaseDialog<DialogWalletBinding>(), View.OnClickListener, WalletItemListener, WithdrawErrorListener {

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * for as long as the fragment exists.
     */
    private val viewModel: WalletViewModel by viewModels()

    /**
     * Lazy because requireContext() only works once the dialog is attached; this dialog is passed
     * in so the adapter can call back into it.
     */
    private val adapter: WalletListAdapter by lazy {
        WalletListAdapter(requireContext(), this)
    }

    /**
     * Set from the arguments in onViewReady; when true the guide runs first and the pulse waits
     * for the guide to be dismissed.
     */
    var showGuide = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWalletBinding {
        return DialogWalletBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        // A missing arguments bundle or a missing key both fall back to false.
        showGuide = arguments?.getBoolean(StringDecoder.decode("", ""), false) ?: false
        // When walletFromJson yields null, applyConfig is skipped and the view model keeps its
        // current config.
        walletFromJson(arguments?.getString(StringDecoder.decode("", "")))?.let {
            viewModel.applyConfig(it)
        }

        // Requests slot 1030 up front; the START_WITHDRAW branch of onError later checks
        // isAdCached for this same id.
        AdLoader.getInstance().requestAd(1030)

        // Guide and pulse are exclusive at start: the pulse is started either here or from the
        // guide's onDismiss, never while the overlay is up.
        if (showGuide) {
            showGuide()
        } else {
            startPulseAnimation()
        }

        binding.btnExplain.setOnClickListener(this)
        binding.btnRecord.setOnClickListener(this)
        binding.btnWithdraw.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)

        binding.rvWallet.adapter = adapter
        binding.rvWallet.addItemDecoration(
            SpacingItemDecoration(
                spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
            )
        )

        // launchWhenCreated runs the collector only while the lifecycle is at least CREATED and
        // suspends it otherwise.
        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect {
                binding.tvAdCount.text = it.toString()
                // The raw amount is divided by 10000 before formatting with 2 places, so 25000
                // becomes 2.5, while tvAdCount shows the raw value unchanged.
                binding.tvAmount.text = getString(R.string.wallet_amount, NumberUtils.formatFloat(it / 10000f, 2).toString())
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.walletItems.collect {
                // A null emission means there are no items yet, and the adapter keeps whatever it
                // already shows.
                if (it != null) {
                    // Each emitted list is sorted with ItemComparator before the adapter sees it,
                    // so the view model's own order never reaches the screen.
                    adapter.updateItems(it.sortedWith(ItemComparator()), true)
                }
            }
        }
    }

    /**
     * Dims the screen, highlights btnWithdraw with rounded, padded corners and attaches a text
     * view inflated from LayoutGuideBinding next to it.
     */
    private fun showGuide() {
        GuideBuilder().apply {
            setTargetView(binding.btnWithdraw)
            setAlpha(150)
            setHighTargetCorner(20)
            setHighTargetPadding(10)
            setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                // Starting the pulse here keeps the withdraw button still while the guide overlay
                // covers it.
                override fun onDismiss() {
                    startPulseAnimation()
                }

                override fun onShown() {}

            })
            addComponent(object : Component {

                override fun getView(inflater: LayoutInflater): View {
                    return LayoutGuideBinding.inflate(inflater).apply {
                        tvGuide.text = StringDecoder.decode("", "")
                    }.root
                }

                override fun getAnchor(): Int {
                    return 4
                }

                override fun getFitPosition(): Int {
                    return 48
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 10
                }

            })

        }.createGuide().show(requireActivity())
    }

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * The values 1, 0.8, 1, 0.8, 1 over 1500 ms with a linear interpolator give two
     * shrink-and-restore pulses, with each leg lasting 375 ms.
     */
    private fun startPulseAnimation() {
        val anim = ValueAnimator.ofFloat(1f, 0.8f, 1f, 0.8f, 1f).apply {
            duration = 1500
            interpolator = LinearInterpolator()
        }
        // Reads animatedValue from anim itself and applies it to both axes, so the button scales
        // evenly.
        anim.addUpdateListener {
            binding.btnWithdraw.scaleX = anim.animatedValue as Float
            binding.btnWithdraw.scaleY = anim.animatedValue as Float
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Restarting from onAnimationEnd makes the loop endless: 1500 ms of pulsing, then 500
            // ms still, repeated for as long as lifecycleScope is active.
            override fun onAnimationEnd(animation: Animator) {
                // Pause briefly, then pulse again
                lifecycleScope.launch {
                    delay(500)
                    anim.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        anim.start()
    }

    /**
     * Shared end of every START_WITHDRAW path: it updates activity state, logs, plays the withdraw
     * sound and moves the adapter selection past the item named by flag, which is null when the
     * item has no additional data.
     */
    private fun refreshWallet(flag: String?) {
        requestActivityUpdate()
        TextLogger.log("", "", Toaster)
        SoundPlayer.play(R.raw.withdraw_sound)
        adapter.selectNextAfterFlag(flag)
    }

    /**
     * Matches the clicked view by identity against the four bound buttons; any other view does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.btnClose -> {
                // dismissAllowingStateLoss does not throw if the fragment state has already been
                // saved.
                dismissAllowingStateLoss()
            }

            binding.btnExplain -> {
                WalletExplainDialog().show(childFragmentManager, StringDecoder.decode("", ""))
            }

            binding.btnRecord -> {
                startActivity(Intent(requireContext(), WithdrawRecordActivity::class.java))
            }

            // This button only runs the ad and reward flow; the withdraw check itself starts from
            // a list item through onWalletItemSelected.
            binding.btnWithdraw -> {
                showHint(StringDecoder.decode("", ""))
                // Loads slot 2000 within lifecycleScope; on success the ad is shown in
                // adContainer, and on failure activity state is updated and a log is written.
                AdLoader.getInstance()
                    .loadAd(2000, listener = object : AdLoadListener {

                        override fun onAdLoaded(ad: AdInstance) {
                            requestActivityUpdate()
                            ad.show2(
                                requireActivity(),
                                binding.adContainer,
                                object : AdEventListener {

                                    override fun onAdShow() {

                                    }

                                    // A click on the shown ad requests a batch for slot 1040,
                                    // bounded by the status bar height at the top and the
                                    // ad_bottom_margin dimension at the bottom.
                                    override fun onAdClick() {
                                        AdLoader.getInstance()
                                            .requestAdBatch(
                                                1040,
                                                top = ScreenUtils.getStatusBarHeight(requireActivity()),
                                                bottom = resources.getDimension(R.dimen.ad_bottom_margin).toInt()
                                            )
                                    }

                                    override fun onAdError(error: ApiError) {
                                        requestActivityUpdate()
                                        TextLogger.log("", "", Toaster)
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
                                        // The ad's identifiers are validated before the hint is
                                        // shown and the task is reported.
                                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                        showHint(StringDecoder.decode("", ""))
                                        // Reports the bid result in lifecycleScope; the callback
                                        // either grants a reward or, on error, only refreshes
                                        // activity state.
                                        TaskReporter.reportTask(
                                            uuid,
                                            StringDecoder.decode("", ""),
                                            slotId,
                                            platformId,
                                            adId,
                                            price,
                                            adActivityTime,
                                            object : RewardCallback {
                                                override fun onReward(reward: Long) {
                                                    requestActivityUpdate()
                                                    // The reward is converted with toInt, which keeps
                                                    // only the low 32 bits of the Long.
                                                    val dialog = againRewardDialog(
                                                        reward.toInt(),
                                                        StringDecoder.decode("", "")
                                                    )
                                                    val manager = childFragmentManager
                                                    DialogHelper.show("", "", manager, "", "", dialog, manager)
                                                    // Each granted reward raises the ad view count that
                                                    // VIEW_COUNT_DISCONTENT compares against minValue.
                                                    AdViewCounter.incrementAdViewCount()
                                                }

                                                override fun onError(reason: Int, message: String) {
                                                    requestActivityUpdate()
                                                }
                                            },
                                            lifecycleScope
                                        )
                                    }

                                })
                        }

                        override fun onAdFailed() {
                            requestActivityUpdate()
                            TextLogger.log("", "", Toaster)
                        }

                    }, scope = lifecycleScope)
            }
        }

    }

    /**
     * Handles the outcome of checkWithdrawConditions for walletItem; codes not listed here fall
     * into the empty else branch.
     */
    override fun onError(errorCode: WithdrawErrorCode, walletItem: WalletItemData) {
        when (errorCode) {
            WithdrawErrorCode.FAILED -> {
                //show hint
                showHint(StringDecoder.decode("", ""))
            }

            WithdrawErrorCode.START_WITHDRAW -> {
                // An ad is shown before the refresh only when slot 1030 is already cached;
                // otherwise the wallet refreshes at once.
                if (AdLoader.getInstance().isAdCached(1030, 0, 0)) {
                    val adLoadListener = object : AdLoadListener {

                        override fun onAdLoaded(ad: AdInstance) {
                            requestActivityUpdate()
                            ad.show2(requireActivity(), binding.adContainer, object : AdEventListener {

                                override fun onAdShow() {}

                                override fun onAdClick() {}

                                override fun onAdError(error: ApiError) {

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
                                    // refreshWallet runs once the ad reports a bid result or fails
                                    // to load; onAdError does not refresh, so the selection stays
                                    // where it is.
                                    AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                    refreshWallet(walletItem.additional?.name)
                                }

                            })
                        }

                        override fun onAdFailed() {
                            refreshWallet(walletItem.additional?.name)
                        }

                    }
                    AdLoader.getInstance().loadAd(
                        1030,
                        listener = adLoadListener
                    )
                } else {
                    refreshWallet(walletItem.additional?.name)
                }
            }

            WithdrawErrorCode.SUCCESS -> {
                requestActivityUpdate()
                TextLogger.log("", "", Toaster)
            }

            WithdrawErrorCode.COIN_DISCONTENT -> {
                requestActivityUpdate()
                TextLogger.log("", "", Toaster)
            }

            WithdrawErrorCode.VIEW_COUNT_DISCONTENT -> {
                requestActivityUpdate()
                // The shortfall is minValue minus the current ad view count, so minValue 5 with 3
                // views toasts 2; a missing additional counts minValue as 0.
                ToastUtils.showToast(StringDecoder.decode("", "") + ((walletItem.additional?.minValue ?: 0) - AdViewCounter.getAdViewCount()) + StringDecoder.decode("", ""))
            }

            WithdrawErrorCode.LOGIN_DAY_DISCONTENT -> {
                requestActivityUpdate()
                // Same shape for login days: delay 7 with loginDays 4 toasts 3, and a missing
                // additional uses 0, which can give a negative number.
                ToastUtils.showToast(StringDecoder.decode("", "") + ((walletItem.additional?.delay ?: 0) - viewModel.loginDays.value) + StringDecoder.decode("", ""))
            }

            else -> {}
        }
    }

    /**
     * A null selection is ignored; otherwise the item is checked with this dialog as the second
     * argument, and as WithdrawErrorListener the dialog takes the codes handled in onError.
     */
    override fun onWalletItemSelected(wallet: WalletItemData?) {
        wallet?.let {
            viewModel.checkWithdrawConditions(wallet, this)
        }
    }

}
