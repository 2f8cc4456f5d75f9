/*
 * Shows a rule explanation dialog on top of BaseDialog: its view binding is inflated without
 * attaching to the container, taps outside the dialog do not cancel it, and tapping the close
 * button dismisses it.
 */
package com.b.w.mobile.ui.core.withdraw

import android.view.LayoutInflater
import android.view.ViewGroup

import app.text2.StringDecoder

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogRuleExplainBinding

class RuleExplainDialog : BaseDialog<DialogRuleExplainBinding>() {

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater,
                                container: ViewGroup?): DialogRuleExplainBinding {
        return DialogRuleExplainBinding.inflate(inflater, container, false)
    }

}
