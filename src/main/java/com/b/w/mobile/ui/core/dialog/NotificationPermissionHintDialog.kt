/*
 * Shows a hint text with one substring in bold, in a dialog pinned to the top center of the screen
 * with no dimming. newInstance stores the full text and the substring in the fragment arguments,
 * and onViewReady reads them back once the binding exists. It then bolds the substring with a
 * StyleSpan before setting the text. The size, dim and gravity overrides give BaseDialog a width
 * 70sp narrower than the screen and a fixed height from a dimension resource.
 */
package com.b.w.mobile.ui.core.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogNotificaitionPermissionHintBinding
import display.getScreenWidth
import app.text2.StringDecoder
import units.spToPx

class NotificationPermissionHintDialog : BaseDialog<DialogNotificaitionPermissionHintBinding>() {
    companion object {
        /**
         * Both strings travel in a Bundle set as the fragment arguments, so onViewReady can read
         * them back; the keys used here must match the ones read there.
         */
        fun newInstance(hintContent: String, hintKey: String) : NotificationPermissionHintDialog {
            val dialog = NotificationPermissionHintDialog()
            val bundle = Bundle().apply {
                putString(StringDecoder.decode("", ""), hintContent)
                putString(StringDecoder.decode("", ""), hintKey)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onViewReady() {
        // 获取参数
        val hintKey = arguments?.getString(StringDecoder.decode("", ""))
        val hintContent = arguments?.getString(StringDecoder.decode("", ""))

        // 将弹窗相关文本设置到控件
        if (hintContent != null) {

            // 创建一个 SpannableString
            val spannableString = SpannableString(hintContent)
            val boldSpan = StyleSpan(Typeface.BOLD) // 创建粗体样式
            // Only the first occurrence is bolded, because indexOf returns the first match. For
            // example, content "Allow alerts now" with key "alerts" bolds indices 6 to 12, end
            // exclusive. If the key is null or absent, the text shows without styling.
            if (hintKey != null && hintContent.contains(hintKey)) {
                spannableString.setSpan(
                    boldSpan,
                    hintContent.indexOf(hintKey),
                    hintContent.indexOf(hintKey) + hintKey.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // If hintContent is null, this is skipped and the text view keeps whatever the layout
            // set.
            binding.hintText.text = spannableString
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    /**
     * For example, a 1080px screen where 70sp converts to 210px gives a width of 870px.
     */
    override fun getDialogWidth(): Int = (getScreenWidth(requireContext()) - spToPx(70f, requireContext())).toInt()

    override fun getDialogHeight(): Int = resources.getDimension(R.dimen.notification_permission_hint_height).toInt()

    override fun getDimAmount(): Float = 0f

    override fun getGravity(): Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNotificaitionPermissionHintBinding = DialogNotificaitionPermissionHintBinding.inflate(inflater, container, false)
}
