/*
 * Shows a sign-in reward dialog that draws the reward with its leading characters enlarged, spins
 * its icon, and posts a CoinCount(0) event on the application-scoped flow bus as soon as its view
 * is ready. The reward comes from fragment arguments read in onCreate, before onViewReady formats
 * it. Three seconds after the view is ready, a coroutine closes this dialog and opens
 * SignProgressDialog on the same parent fragment manager.
 */
package com.b.w.mobile.ui.core.signin

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.permission.formatPercent
import app.text2.StringDecoder
import app.wallet.CoinCount
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogSigBonusBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignBonusDialog : BaseDialog<DialogSigBonusBinding>() {
    /**
     * Stays -1 when the dialog is built with newInstance and has no arguments; Bundle.getInt
     * yields 0 if arguments exist but lack the key.
     */
    private var reward: Int = -1

    companion object {
        @JvmField
        val ARG_REWARD = StringDecoder.decode("", "")

        @JvmStatic
        fun newInstance(): SignBonusDialog {
            return SignBonusDialog()
        }

        @JvmStatic
        fun newInstanceWithReward(reward: Int): SignBonusDialog {
            val fragment = SignBonusDialog()
            val args = Bundle()
            args.putInt(StringDecoder.decode("", ""), reward)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogSigBonusBinding {
        return DialogSigBonusBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            reward = it.getInt(ARG_REWARD)
        }
    }

    override fun onViewReady() {
        val rewardText = buildString {
            append(reward.formatPercent())
            append(StringDecoder.decode("", ""))
        }
        binding.text.text = rewardText.styleText()
        startRotation()

        // Menggunakan kotlinx.coroutines untuk delay
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the wait is cancelled if the dialog is destroyed first;
            // 3000 ms matches the length of one rotation pass.
            delay(3000)
            // Allows dismissal even after state has been saved, where plain dismiss would throw.
            dismissAllowingStateLoss()
            SignProgressDialog.newInstance().show(parentFragmentManager, StringDecoder.decode("", ""))
        }

        // Publish the event on the flow bus, keyed by its class name
        val event = CoinCount(0)
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .post(CoinCount::class.java.name, event, 0L)
    }

    private fun startRotation() {
        // Going from 0 to 1080 degrees over 3000 ms gives three full turns; repeatCount 1 with
        // RESTART plays a second pass from 0, so the animation runs 6000 ms in all.
        val rotationAnimator = ValueAnimator.ofFloat(0f, 360f * 3).apply {
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            repeatCount = 1
            addUpdateListener {
                binding.icon.rotation = it.animatedValue as Float
            }
        }
        rotationAnimator.start()
    }

    // Enlarges every character except the last one
    private fun String.styleText(): SpannableString {
        return SpannableString(this).apply {
            setSpan(AbsoluteSizeSpan(28, true), 0, this@styleText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.icon.animate().cancel()
    }
}
