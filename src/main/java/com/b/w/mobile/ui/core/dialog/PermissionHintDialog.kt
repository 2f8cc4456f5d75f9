/*
 * Shows a title and a body text in a dialog at the top center of the screen without dimming what
 * is behind it. newInstance places both strings in the fragment arguments, and onViewReady copies
 * each one into its text view. Width is the screen width minus 70sp, and height is left to
 * BaseDialog.
 */
package com.b.w.mobile.ui.core.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogPermissionHintBinding
import display.getScreenWidth
import app.text2.StringDecoder
import units.spToPx

class PermissionHintDialog : BaseDialog<DialogPermissionHintBinding>() {
    companion object {
        fun newInstance(hintTitle: String, hintContent: String): PermissionHintDialog {
            val dialog = PermissionHintDialog()
            val bundle = Bundle().apply {
                putString(StringDecoder.decode("", ""), hintTitle)
                putString(StringDecoder.decode("", ""), hintContent)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onViewReady() {
        // 将弹窗相关文本设置到控件
        arguments?.getString(StringDecoder.decode("", ""))?.let {
            binding.titleText.text = it
        }
        arguments?.getString(StringDecoder.decode("", ""))?.let {
            binding.contentText.text = it
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    /**
     * For example, a 1080px screen where 70sp converts to 210px gives a width of 870px.
     */
    override fun getDialogWidth(): Int = (getScreenWidth(requireContext()) - spToPx(70f, requireContext())).toInt()

    /**
     * A dim amount of zero keeps the screen behind the dialog fully visible.
     */
    override fun getDimAmount(): Float = 0f

    override fun getGravity(): Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogPermissionHintBinding = DialogPermissionHintBinding.inflate(inflater, container, false)
}
