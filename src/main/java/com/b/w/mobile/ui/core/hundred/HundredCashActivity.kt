package com.b.w.mobile.ui.core.hundred

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import analytics.Analytics
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ActivityHundredCashBinding
import Deee9695Dee.ActivityCallback
import BelvoRa.PeriodTracker
import statusbar.StatusBarHelper
import prefs.PreferenceStore
import flipper.FlipAdapter
import toast.ToastUtils
import kotlin.jvm.JvmStatic
import kotlin.random.Random

/**
 * Screen where the main button, the list items and the progress dialog all run signWithAd and
 * update the counter and money views once it succeeds. At startup it runs a chain of dialogs
 * (caption, then newly, then progress), and each one is opened from the previous one's dismiss
 * listener.
 */
class HundredCashActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, HundredCashActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Kept as a field so showUpDialog can tell whether its earlier instance is still showing and
     * can then close it instead of stacking another one.
     */
    private var upDialog: HundredUpDialog? = null
    /**
     * Held so onDestroy can cancel the endlessly repeating animation, whose update listener writes
     * to binding views.
     */
    private var pulseAnimator: ValueAnimator? = null
    private val signAdapter = SignAdapter(this)

    override val viewBinding get() = binding
    /**
     * Lazy, so layoutInflater is used only when the binding is first read, after the activity is
     * attached.
     */
    val binding: ActivityHundredCashBinding by lazy {
        ActivityHundredCashBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel() = viewModel
    val viewModel: HundredViewModel
            by viewModels()

    override fun getPageTag(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        StatusBarHelper.setStatusBarColor(this, Color.parseColor(StringDecoder.decode("", "")), false)
        // The main button passes isSign = true, which lets signWithAd skip the stored-counter
        // check. On success, refreshData decrements the counter.
        binding.signButton.setOnClickListener {
            Analytics.trackEvent(StringDecoder.decode("", ""))
            signWithAd(isSign = true) {
                refreshData()
            }
        }
        binding.progressButton.setOnClickListener {
            showProgressDialog()
        }
        binding.closeButton.setOnClickListener {
            finish()
        }
        signAdapter.onItemClick = {
            Analytics.trackEvent(StringDecoder.decode("", ""))
            if (it.state == 1) {
                trySignDay(it.index) {
                    // Inside this lambda, it is still the clicked item, because changeUi takes no
                    // parameter of its own.
                    signAdapter.markItemDone(it)
                }
            }
        }
        binding.signRecycler.adapter = signAdapter

        // Read once at start. updateCashViews later rewrites counterText but never daysText.
        val days = PeriodTracker.daysUntilNextCheck().toString()
        binding.daysText.text = getString(R.string.hundred_days, days)
        val counter = PeriodTracker.getCounterValue()
        binding.counterText.text = getString(R.string.hundred_counter, counter.toString())
        collectSignDays()
        showCaptionDialogIfNeeded()
        startPulseAnimation()

        // The collector is launched before updateItemStates is called, and every emitted list
        // replaces the adapter's items.
        lifecycleScope.launchWhenCreated {
            viewModel.getItemsState().collect {
                signAdapter.setItems(it)
            }
        }
        viewModel.updateItemStates()
    }

    private fun startPulseAnimation() {
        // Scale runs 1 → 0.8 → 1 over 800 ms, about 0.8 near 400 ms, and restarts until cancelled.
        pulseAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.signButton.scaleX = scale
                binding.signButton.scaleY = scale
                binding.counterText.scaleX = scale
                binding.counterText.scaleY = scale
            }
            start()
        }
    }

    private fun updateCashViews() {
        val target = PeriodTracker
        val savedAmount =
            PreferenceStore.getInstance().getLong(StringDecoder.decode("", ""), 0)
        // Remaining is 10000 minus the saved amount, so a saved 2500 gives formatMoney(7500). The
        // + "" makes sure it is a String for the highlight lookup.
        val remainingStr = target.formatMoney(10000 - savedAmount) + ""
        val remainingText = getString(R.string.hundred_remain, remainingStr)
        val remainingSpanned = target.highlightText(
            this,
            R.color.hundred_highlight,
            remainingText,
            remainingStr,
        )
        binding.remainText.text = remainingSpanned
        binding.moneyText.text = target.formatMoney(savedAmount)
        // Integer division: 2500 gives 25, 99 gives 0, 10050 gives 100.
        binding.progressBar.progress = (savedAmount / 100).toInt()
        val counter = PeriodTracker.getCounterValue()
        binding.counterText.text = getString(R.string.hundred_counter, counter.toString())
    }

    private fun collectSignDays() {
        lifecycleScope.launchWhenCreated {
            viewModel.getLabelState().collect {
                // A new FlipAdapter is built for each emitted label list, replacing the previous
                // one, and flipping is restarted.
                binding.flipper.adapter = FlipAdapter(this@HundredCashActivity).apply {
                    val texts = it.map {
                        // nextInt(2, 20) excludes the upper bound, so each label gets a value from
                        // 2 to 19, drawn anew for each item on every emission.
                        val random = Random.nextInt(2, 20)
                        getString(R.string.hundred_flip_item, it, random.toString())
                    }
                    setTexts(texts)
                }
                binding.flipper.startFlipping()
            }
        }
    }

    /**
     * Runs after a successful ad. Day-item signs pass false, so only the main button and the
     * progress dialog path decrement the counter.
     */
    private fun refreshData(minusCnt: Boolean = true) {
        showUpDialog()
        if (minusCnt) {
            PeriodTracker.decrementCounter()
        }
        updateCashViews()
    }

    private fun trySignDay(day: Int, changeUi: () -> Unit) {
        // A day already in the cycle digits is rejected with a toast before any ad is loaded.
        val has = PeriodTracker.getCycleDigits().contains(day)
        if (has) {
            ToastUtils.showToast(StringDecoder.decode("", ""))
            return
        }
        signWithAd {
            // The day is recorded only inside the success callback, so an ad that fails to load or
            // errors leaves the item unsigned.
            PeriodTracker.appendCycleDay(day)
            refreshData(false)
            changeUi()
        }
    }

    private fun signWithAd(isSign: Boolean = false, onSuccess: () -> Unit) {
        val target = PeriodTracker
        // Two guards run before any load. A due reminder blocks every caller, and a missing stored
        // counter blocks every caller except the main button.
        if (target.isReminderDue()) {
            ToastUtils.showToast(StringDecoder.decode("", ""))
            return
        }
        if (!target.hasStoredCounter() && !isSign) {
            ToastUtils.showToast(StringDecoder.decode("", ""))
            return
        }
        // The loading dialog is dismissed in onAdClick, onAdError and onAdFailed.
        showAdLoadingDialog()
        AdLoader.getInstance().loadAd(
            2000, listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    adFlyweight.show2(this@HundredCashActivity, binding.scrollView, object :
                        AdEventListener {
                            override fun onBidResult(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                // Passes uuid, adId and requestId in their positions with empty
                                // strings elsewhere. onSuccess follows in the same callback, so
                                // success is tied to onBidResult rather than to onAdShow or
                                // onAdClick.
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
                                onSuccess()
                            }

                            override fun onAdShow() {

                            }

                            override fun onAdClick() {
                                dismissAdLoadingDialog()
                                // Stores the click time in epoch milliseconds under a preference
                                // key.
                                PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
                            }

                            override fun onAdError(adError: ApiError) {
                                dismissAdLoadingDialog()
                            }

                        })
                }

                override fun onAdFailed() {
                    dismissAdLoadingDialog()
                }
            })
    }

    private fun showCaptionDialogIfNeeded() {
        // When the flag is unset, the caption dialog is shown, the flag is set, and
        // PeriodTracker's period start and counter are reset. The newly dialog is then reached
        // through the caption's dismiss listener rather than directly.
        val flag = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)
        if (!flag) {
            HundredCaptionDialog().apply {
                // Not cancelable, so the chain only continues when the dialog dismisses itself and
                // fires dismissListener.
                isCancelable = false
                dismissListener = object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        showNewlyDialog()
                    }
                }
                show(supportFragmentManager, StringDecoder.decode("", ""))
            }
            // The flag is written right after show, not on dismiss, so leaving while the dialog is
            // open still skips it next time.
            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), true)
            val target = PeriodTracker
            target.markPeriodStart()
            target.resetCounter()
            return
        }
        showNewlyDialog()
    }

    fun showExitDialog() {
        // The exit confirmation appears only while a counter remains. Otherwise the screen closes
        // at once.
        val has = PeriodTracker.hasRemainingCounter()
        if (has) {
            HundredExitDialog().apply {
                onConfirmAction = {
                    finish()
                }
                show(supportFragmentManager, StringDecoder.decode("", ""))
            }
            return
        }
        finish()
    }

    private fun showNewlyDialog() {
        // The same one-shot flag pattern as the caption dialog. Both branches end at
        // showProgressDialog(true), so the cash views refresh when it closes.
        val flag = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)
        if (!flag) {
            HundredNewlyDialog().apply {
                dismissListener = object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        showProgressDialog(true)
                    }
                }
                show(supportFragmentManager, StringDecoder.decode("", ""))
            }
            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), true)
            return
        }
        showProgressDialog(true)
    }

    /**
     * needUpdate is true only on the startup chain. The progress button opens the dialog with
     * false, so its dismissal leaves the views as they are.
     */
    private fun showProgressDialog(needUpdate: Boolean = false) {
        HundredProgressDialog().apply {
            onFinish = {
                signWithAd {
                    refreshData()
                }
            }
            dismissListener = object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    if (needUpdate) {
                        updateCashViews()
                    }
                }
            }
            show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    // Closes the dialog when it is showing, otherwise (re)shows it.
    private fun showUpDialog() {
        // A second refresh while the dialog is visible dismisses and drops it instead of showing
        // it again.
        if (upDialog?.dialog?.isShowing == true) {
            upDialog?.dismiss()
            upDialog = null
            return
        }
        if (upDialog == null) {
            upDialog = HundredUpDialog()
        }
        upDialog?.apply {
            // The listener is reassigned on each show and runs updateCashViews on dismiss, after
            // refreshData has already updated the views once.
            dismissListener = object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    updateCashViews()
                }
            }
            show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    /**
     * Does not call super, so back never closes the screen directly; showExitDialog decides.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the infinite repeat and its updates to the binding views after the
        // activity is gone.
        pulseAnimator?.cancel()
    }
}
