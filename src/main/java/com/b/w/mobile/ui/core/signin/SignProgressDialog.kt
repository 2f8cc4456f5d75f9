/*
 * Shows a sign-in progress dialog, opened by SignBonusDialog once its timer ends, whose two
 * buttons each just close it.
 */
package com.b.w.mobile.ui.core.signin

import android.view.LayoutInflater
import android.view.ViewGroup
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogSigProgressBinding

class SignProgressDialog : BaseDialog<DialogSigProgressBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): SignProgressDialog {
            return SignProgressDialog()
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        // Both buttons call dismiss, so neither carries any action beyond closing the dialog.
        binding.dismissButton.setOnClickListener { dismiss() }
        binding.secondaryButton.setOnClickListener { dismiss() }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogSigProgressBinding {
        return DialogSigProgressBinding.inflate(inflater, container, false)
    }
}
