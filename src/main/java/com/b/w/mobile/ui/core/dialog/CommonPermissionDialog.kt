/*
 * Shows a two-button prompt with a caller-supplied message. Callers set message before the view is
 * ready, since onViewReady copies it into the view only once; the callbacks are read at click
 * time.
 */
package com.b.w.mobile.ui.core.dialog

import app.text2.StringDecoder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogCommonPermissionBinding

class CommonPermissionDialog : BaseDialog<DialogCommonPermissionBinding>() {

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    var onPositiveClick: () -> Unit = {}
    var onNegativeClick: () -> Unit = {}
    var message: String = ""

    override fun onViewReady() {
        binding.tvMessage.text = message
        binding.btnCancel.setOnClickListener {
            dismiss()
            onNegativeClick.invoke()
        }
        binding.btnConfirm.setOnClickListener {
            // Cancel dismisses before its callback, while confirm runs its callback before
            // dismissing.
            onPositiveClick.invoke()
            dismiss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommonPermissionBinding {
        return DialogCommonPermissionBinding.inflate(inflater, container, false)
    }
}
