/*
 * Converts the current wallet amount through RatioCalculator into an expected value and shows it
 * as amount text, formatted tip and progress in a full-height dialog. The confirm button dismisses
 * and then runs onConfirm, which is read at click time and does nothing unless assigned.
 */
package com.b.w.mobile.ui.core.dialog

import app.constants.TaskManagerImpl as CashRate

import app.progress.ui.RatioCalculator

import app.text2.StringDecoder

import wallet.Wallet

import statusbar.StatusBarHelper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogCashOutBinding

class CashOutDialog : BaseDialog<DialogCashOutBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(taskPosition: String = StringDecoder.decode("", "")): CashOutDialog {
            return CashOutDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), taskPosition)
                }
            }
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    var onConfirm: () -> Unit = {}

    override fun onViewReady() {
        // With both off, only the close and confirm buttons dismiss the dialog.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        val amount = Wallet.amountFlow.value.toFloat()
        // The same value feeds all three views; e.g. 250 gives progress 50.
        val expectValue = RatioCalculator.calculate(CashRate, amount)
        binding.tvAmount.text = "$expectValue"

        // The progress bar shows a fifth of the computed value
        binding.progressBar.progress = (expectValue / 5).toInt()

        val text = String.format(StringDecoder.decode("", ""), expectValue)
        binding.tvTip.text = text

        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnConfirm.setOnClickListener {
            // State-loss-tolerant dismissal avoids an exception if the host has already saved its
            // state.
            dismissAllowingStateLoss()
            onConfirm.invoke()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCashOutBinding {
        return DialogCashOutBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the status bar setting is reapplied after returning.
        StatusBarHelper.setDarkMode(requireActivity(), true)
    }
}
