/*
 * Shows a withdrawal explanation dialog built from its generated binding; in onViewReady the close
 * button is wired to dismissAllowingStateLoss, which dismisses without failing if the state has
 * already been saved.
 */
package com.b.w.mobile.ui.core.wallet

import app.text2.StringDecoder
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogWithdrawExplainBinding

class WalletExplainDialog : BaseDialog<DialogWithdrawExplainBinding>() {

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogWithdrawExplainBinding.inflate(inflater, container, false)
}
