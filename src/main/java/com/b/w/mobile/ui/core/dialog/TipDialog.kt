/*
 * Shows a full-screen confirmation dialog that can't be cancelled, with a title, a message and
 * confirm, cancel and close buttons. newInstance stores the texts and the confirm callback in
 * fields, and onViewReady later copies them into the inflated binding and sets the button
 * listeners. Confirm and cancel each run their callback and then dismiss, while close only
 * dismisses and runs neither callback.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import extensions.setGone
import extensions.setVisible
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogTipBinding

class TipDialog : BaseDialog<DialogTipBinding>() {
    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")

        /**
         * onCancel is not a parameter, so callers set it on the returned instance; otherwise
         * cancel just dismisses.
         */
        @JvmStatic
        fun newInstance(
            title: String = "",
            msg: String = "",
            confirm: () -> Unit = {},
        ): TipDialog {
            return TipDialog().apply {
                this.title = title
                this.message = msg
                this.onConfirm = confirm
            }
        }

        private fun closeDialog(
            dialog: TipDialog,
            view: View,
        ) {
            dialog.dismiss()
        }

        private fun onCancelClick(
            dialog: TipDialog,
            view: View,
        ) {
            // The callback runs first, and dismiss follows inside the same click handler.
            dialog.onCancel.invoke()
            dialog.dismiss()
        }

        private fun onConfirmClick(
            dialog: TipDialog,
            view: View,
        ) {
            dialog.onConfirm.invoke()
            dialog.dismiss()
        }
    }

    /**
     * Both default to no-op lambdas, so the click handlers can invoke them without null checks.
     */
    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}

    var title = ""
    var message = ""
    var cancelText = StringDecoder.decode("", "")
    var confirmText = StringDecoder.decode("", "")

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getAnalyticsName(): String = TAG

    override fun onViewReady() {
        // Back presses and outside taps are blocked, so the dialog closes only through its three
        // buttons.
        setCancelOnTouchOutside(false)
        setCancelable(false)
        binding.apply {
            message.text = this@TipDialog.message
            this.title.text = this@TipDialog.title
            // The title view is only shown when there is a title to display
            if (this@TipDialog.title.isBlank()) {
                this.title.setGone()
            } else {
                this.title.setVisible()
            }
            confirmButton.text = this@TipDialog.confirmText
            cancelButton.text = this@TipDialog.cancelText
            closeButton.setOnClickListener {
                closeDialog(this@TipDialog, it)
            }
            cancelButton.setOnClickListener {
                onCancelClick(this@TipDialog, it)
            }
            confirmButton.setOnClickListener {
                onConfirmClick(this@TipDialog, it)
            }
        }
    }

    /**
     * Shows the dialog under the companion TAG, the same value getAnalyticsName returns.
     */
    fun show(fm: FragmentManager) {
        show(fm, TAG)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = DialogTipBinding.inflate(inflater, container, false)
}
