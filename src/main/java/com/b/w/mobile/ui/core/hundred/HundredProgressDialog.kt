/*
 * A confirm dialog that shows a progress bar and a countdown text and animates both together over
 * 800 ms. Both are driven by a long read from preferences, which defaults to 7990. The label shows
 * the remainder up to 10,000, formatted with PeriodTracker.formatMoney. Confirm tracks an
 * analytics event, runs onFinish and then dismisses; cancel only dismisses. onFinish is read at
 * click time and does nothing unless a caller assigns it.
 */
package com.b.w.mobile.ui.core.hundred

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.Analytics
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogHundredProgressBinding
import display.getScreenWidth
import BelvoRa.PeriodTracker
import prefs.PreferenceStore

class HundredProgressDialog : BaseDialog<DialogHundredProgressBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): HundredProgressDialog {
            return HundredProgressDialog()
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHundredProgressBinding = DialogHundredProgressBinding.inflate(inflater, container, false)

    /**
     * Read once when the dialog object is constructed, not each time the view is created; 7990 is
     * used when the key is absent.
     */
    private val holdDuration: Long = PreferenceStore.getInstance().getLong(StringDecoder.decode("", ""), 7990L)

    /**
     * With the default, 10_000 - 7990 = 2010; a stored value above 10,000 makes this negative.
     */
    private val remainingDuration: Long = 10_000L - holdDuration

    /**
     * Stays 50 if context is null in onViewReady; otherwise it becomes 70% of the screen width, so
     * a width of 1080 gives 756.
     */
    private var targetWidth = 50f

    var onFinish: () -> Unit = {}

    override fun onViewReady() {
        context?.apply {
            targetWidth = getScreenWidth(this) * 0.7f
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            Analytics.trackConfirm(StringDecoder.decode("", ""))
            onFinish.invoke()
            dismiss()
        }
        binding.countdownText.text = String.format(StringDecoder.decode("", ""), PeriodTracker.formatMoney(remainingDuration))
        startProgressAnimation()
    }

    fun startProgressAnimation() {
        val duration = holdDuration
        // A zero duration skips both animators, which leaves the bar and text as the layout set
        // them.
        if (duration == 0L) return
        // Integer division gives one step per 100, so 7990 / 100 = 79 and the bar animates from 0
        // to 79.
        val stepCount = (duration / 100).toInt()
        val progressAnimator = ValueAnimator.ofInt(0, stepCount).apply {
            this.duration = 800L
            addUpdateListener { animator ->
                val value = animator.animatedValue as Int
                binding.progressBar.setProgress(value)
            }
        }

        // The decoded property goes from 0 to targetWidth * stepCount / 100; with 756 and 79 steps
        // it ends at 597.24.
        val textAnimator = ObjectAnimator.ofFloat(
            binding.countdownText, StringDecoder.decode("", ""),
            0f, targetWidth * stepCount * 0.01f
        ).apply {
            this.duration = 800L
            addUpdateListener { animator ->
            }
        }

        AnimatorSet().apply {
            // Both animators start together and share the same 800 ms duration.
            playTogether(progressAnimator, textAnimator)
            start()
        }
    }
}
