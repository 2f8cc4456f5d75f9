/*
 * Builds a confirm/cancel dialog whose title can be replaced by a string passed through the
 * fragment arguments. The caller creates it with newInstance and then assigns onConfirm. The
 * confirm button runs that callback, and the cancel button dismisses the dialog.
 */
package com.b.w.mobile.ui.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogPermissionBinding
import app.text2.StringDecoder

class PermissionDialog : BaseDialog<DialogPermissionBinding>() {
    companion object {
        fun newInstance(hint: String? = null): PermissionDialog {
            val dialog = PermissionDialog()
            val bundle = Bundle().apply {
                // A null hint is stored as null, so onViewReady leaves the layout's own title in
                // place.
                putString(StringDecoder.decode("", ""), hint)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Defaults to a no-op. The confirm click does not dismiss the dialog itself, so the callback
     * must dismiss it if that is wanted.
     */
    var onConfirm: () -> Unit = {}

    override fun onViewReady() {
        // 获取参数
        val hint = arguments?.getString(StringDecoder.decode("", ""))

        // 将弹窗相关文本设置到控件
        if (hint != null) {
            binding.title.text = hint
        }

        binding.cancelButton.setOnClickListener { dismiss() }

        binding.confirmButton.setOnClickListener { onConfirm() }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogPermissionBinding = DialogPermissionBinding.inflate(inflater, container, false)
}
