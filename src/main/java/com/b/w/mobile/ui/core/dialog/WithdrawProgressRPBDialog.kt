/*
 * A progress dialog for the withdraw item flagged huge. It watches the stored withdraw items and
 * shows that item's target cash, a bar of the wallet balance against it, and a prompt with the
 * amount still missing. A five-second countdown on the skip text ends by hiding itself and
 * clicking the continue button, so the dialog moves on without a tap.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import analytics.Analytics
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.core.timer.Interval
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import appcore.ActivityTracker
import app.ads2.RPDialogLauncher
import app.constants.TaskManagerImpl
import app.permission.setInvisible
import app.progress.ui.RatioCalculator
import app.text2.StringDecoder
import app.wallet.WalletStore
import app.widget.ColorSpan
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.againRewardDialog as newRPDialog
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class WithdrawProgressRPBDialog : BaseProgressRPBDialog() {

    override fun initDismissListener() {}

    override fun initShowListener() {}

    override fun getAnalyticsName() = StringDecoder.decode("","")




    private val viewModel: ProgressRPBViewModel by viewModels()

    internal class AdShowListener constructor(
            dialogFragment: WithdrawProgressRPBDialog
    ) : AnalyticsAdListener(dialogFragment) {


    }

    override fun observerLiveData() {
        viewModel.apply {
            lifecycleScope.launchWhenCreated() {
                // Only the first item flagged huge drives the views. With none, that emission is
                // skipped and the views keep what they already show.
                withdrawItems.collect { items ->
                    val bz = items.firstOrNull {
                        it.huge
                    } ?: return@collect
                    // The target is a whole number: the rate is truncated to Int and the cash
                    // divided by it, so cash 3050 at rate 100 gives 30. The rate must be at least
                    // 1 after truncation.
                    val aim = bz.cash / (TaskManagerImpl.getTaskState().rate().toInt())
                    binding.ttTargetCash.text = "$aim"
                    val current = WalletStore.amountFlow.value.toFloat()
                    // cashInt is fractional despite its name. It is compared with aim and
                    // subtracted as a number, and is only truncated for the progress bar.
                    val cashInt =
                        RatioCalculator.calculate(TaskManagerImpl, current)
                    if (cashInt >= aim) {
                        binding.tvPrompt.text = StringDecoder.decode("","")
                    } else {
                        val diff = aim * 1.0 - cashInt
                        // Rounds half-up to two places and keeps trailing zeros: aim 30 and
                        // cashInt 12.5 give a difference of 17.5, shown as 17.50.
                        val amount =
                            BigDecimal.valueOf(diff).setScale(2, RoundingMode.HALF_UP).toString()
                        val prompt = StringDecoder.decode("", "") + amount + StringDecoder.decode("", "") + aim + ""
                        val spanner = SpannableString(prompt)
                        val colorInt = Color.parseColor(StringDecoder.decode("",""))
                        // Colours the prompt from index 2 up to the first place the decoded marker
                        // occurs. The marker must appear at or after index 2, or setSpan rejects
                        // the range.
                        spanner.setSpan(
                            ColorClickSpan(colorInt), 2, prompt.indexOf(StringDecoder.decode("","")),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.tvPrompt.text = spanner
                    }
                    // max is set before progress because the bar clamps progress to the current
                    // max. A cashInt above aim just fills the bar.
                    binding.pbCash.max = aim
                    binding.pbCash.progress = cashInt.toInt()
                }
            }
        }

    }

    internal class ColorClickSpan constructor(color: Int) : ColorSpan(color) {

        override fun onClick(widget: View) {

        }

    }

    override fun assembleWidgets(savedInstanceState: Bundle?) {
        super.assembleWidgets(savedInstanceState)
        binding.llSkip.visibility = View.INVISIBLE
        binding.tvContinueBtn.setOnSingleClickListener {
            ivRetreatSubmitBtnClick()
        }
        viewModel.handler = this
    }

    override fun initData(args: Bundle?) {
        super.initData(args)
        binding.tvSkip.isSelected = true
        binding.ttTitleCash.text =getString(R.string.countdown_format, "1")
        // The tick and finish handlers are installed before startCountDown(5), so the first tick
        // already updates the text.
        showTimeCountdown()

        // After the finish handler has hidden tvSkip, this end listener runs the tick handler once
        // more with a new interval of end 1 and period 1.
        binding.tvSkip.setOnCountDownEndListener { onFinishCallBack, onTickCallBack ->
            onTickCallBack.invoke(1,1)
        }
        binding.tvSkip.startCountDown(5)
    }

    /**
     * 打开倒计时定时器
     */
    override fun showTimeCountdown() {
        binding.tvSkip.apply {
            this.onFinish = CountdownFinishHandler(this@WithdrawProgressRPBDialog)
            this.onTick = CountdownTickHandler(this@WithdrawProgressRPBDialog)
        }
    }

    internal class CountdownTickHandler constructor(
            private val dialog: WithdrawProgressRPBDialog
    ) : (Interval, Long) -> Unit {

        override fun invoke(p1: Interval, p2: Long) {
            // Shows the seconds left as end minus count: a 5-second run after 2 ticks reads 3.
            dialog.binding.tvSkip.text =
                dialog.getString(R.string.countdown_format, (p1.end - p1.count).toString())
        }

    }

    internal class CountdownFinishHandler constructor(
            private val dialog: WithdrawProgressRPBDialog
    ) : (Interval, Long) -> Unit {

        override fun invoke(p1: Interval, p2: Long) {
            dialog.binding.tvSkip.setInvisible()
            val goCashButton = dialog.binding.tvContinueBtn
            if (goCashButton.isClickable) {
                goCashButton.performClick()
            }
        }

    }

    internal class AdLoadCallback constructor(
            private val dialog: WithdrawProgressRPBDialog
    ) : AdLoadListener {

        override fun onAdLoaded(ad: AdFlyweight) {
            // Slot 1020 is preloaded on both outcomes, so the next request can find an ad whether
            // this one loaded or not.
            AdLoader.singleton.preload(1020)
            Analytics.report(
                    dialog.getAnalyticsName() + StringDecoder.decode("","")
            )
            val ctx = ActivityTracker.topActivity ?: return
            val container = dialog.binding.container
            ad.show2(ctx, container, AdShowListener(dialog))
        }

        override fun onAdFailed() {
            AdLoader.singleton.preload(1020)
        }

    }

    override fun onRetreatClick(view: View) {
        // Drawer keeps one lazy per name and the first initializer stored wins. The value is 1
        // unless another caller registered the same name first, and it is computed once.
        val prop = Drawer.singleton.safe(StringDecoder.decode("","")) {
            1
        }
        Analytics.report(
                getAnalyticsName() + StringDecoder.decode("","") + prop.value.toString()
        )
        ivRetreatSubmitBtnClick()
    }

    private fun showCoinDialog(amount: Int) {
        lifecycleScope.launch {
            val prizeDlg = newRPDialog(amount)
            prizeDlg.bindRewardListener(rewardListener)
            prizeDlg.setOnDismissListener(dismissListener)
            // The dismiss listener moves to the prize dialog and is cleared here, so it fires when
            // the prize dialog closes, not when this one does.
            dismissListener = null
            activity?.apply {
                RPDialogLauncher.show("", "", supportFragmentManager,"","",prizeDlg, supportFragmentManager)
            }
            requestActivityRefresh()
            requestActivityUpdate()
            dismissAllowingStateLoss()
        }
    }
}
