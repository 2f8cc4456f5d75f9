/*
 * Shows an exit-confirmation dialog with a message, an optional highlighted count from
 * PeriodTracker and a continuously pulsing view. The close, confirm and cancel buttons each log an
 * analytics event and dismiss the dialog. Only confirm then runs the caller-supplied
 * onConfirmAction. The pulse animator repeats forever, so it is kept in runningPulse and cancelled
 * in onDestroyView.
 */
package com.b.w.mobile.ui.core.hundred

import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import analytics.Analytics
import app.permission.setInvisible
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogHundredExitBinding
import BelvoRa.PeriodTracker
import kotlin.jvm.JvmStatic

class HundredExitDialog : BaseDialog<DialogHundredExitBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): HundredExitDialog {
            return HundredExitDialog()
        }
    }

    /**
     * Defaults to a no-op, so confirming does nothing beyond dismissing unless the caller assigns
     * it before the dialog is shown.
     */
    var onConfirmAction: () -> Unit = {}

    /** The endless pulse, cancelled when the view is destroyed. */
    private var runningPulse: ValueAnimator? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHundredExitBinding {
        return DialogHundredExitBinding.inflate(inflater, container, false)
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        binding.messageView.setPrimaryText(StringDecoder.decode("", ""))
        binding.messageView.setSecondaryText(StringDecoder.decode("", ""))

        // Only a positive counter is displayed. Zero or a negative value hides the count text
        // instead.
        val value = PeriodTracker.getCounterValue()
        if (value > 0) {
            showVideoCount(value,requireContext())
        } else {
            binding.videoCountText.setInvisible()
        }

        binding.closeButton.setOnClickListener {
            Analytics.logEvent(StringDecoder.decode("", ""))
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            Analytics.logEvent(StringDecoder.decode("", ""))

            dismiss()
            // Runs after dismiss(), so the action executes while the dialog is already closing.
            onConfirmAction.invoke()
        }

        binding.cancelButton.setOnClickListener {

            Analytics.logEvent(StringDecoder.decode("", ""))

            dismiss()
        }

        startPulseAnimation()

    }

    fun startPulseAnimation() {
        // 使用 ValueAnimator 建立一個從 1.0f 縮到 0.8f 再回到 1.0f 的動畫
        val pulseAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f)

        // Because the values start and end at 1f, each RESTART begins where the last cycle ended,
        // so the 600 ms loop has no visible jump.
        pulseAnimator.apply {
            duration = 600L

            // 設置無限重複
            repeatCount = ValueAnimator.INFINITE

            // 設置重複模式為 RESTART，這樣它會從頭開始播放
            repeatMode = ValueAnimator.RESTART

            // 監聽動畫的每一幀更新
            addUpdateListener { animation ->
                val scaleValue = animation.animatedValue as Float

                // 取得視圖並應用縮放
                binding.pulseView.apply {
                    scaleX = scaleValue
                    scaleY = scaleValue
                }
            }

        }

        pulseAnimator.start()
        // Kept so onDestroyView can stop it. An INFINITE animator would otherwise keep writing to
        // the binding's pulseView.
        runningPulse = pulseAnimator
    }

    override fun onDestroyView() {
        super.onDestroyView()
        runningPulse?.cancel()
    }

    /**
     * Builds the count line and colors two substrings, the count digits and otherString, each at
     * its first occurrence in the formatted text. For example, if the count is 5 and the template
     * has a "5" before the placeholder, the earlier "5" is the one highlighted. Both substrings
     * must be present, because indexOf returns -1 when they are missing and that value goes
     * straight into setSpan.
     */
    fun showVideoCount(videoCnt: Int,context: Context) {
        val string = String.format(StringDecoder.decode("", ""), videoCnt.toString())
        val countString = videoCnt.toString()
        val otherString = StringDecoder.decode("", "")
        val color = ResourcesCompat.getColor(context.getResources(), R.color.count_highlight, context.getTheme())
        // Two separate span objects are needed because setting the same span instance twice on one
        // Spannable moves it rather than adding a second range.
        val countColor = ForegroundColorSpan(color)
        val stringColor = ForegroundColorSpan(color)
        val spannableString = SpannableString(string)
        val countStart = string.indexOf(countString)
        val characterStart = string.indexOf(otherString)

        spannableString.setSpan(
            countColor, countStart, countStart + countString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            stringColor,
            characterStart,
            characterStart + otherString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.videoCountText.text=spannableString
    }


}
