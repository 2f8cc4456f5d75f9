/*
 * Shows the user agreement dialog, which cannot be cancelled. Its content text gets two colored
 * link spans that open the user agreement and the privacy policy. onViewReady wires the buttons
 * and builds the spanned text. onClick routes to onAgreeClicked or onDisagreeClicked and then
 * dismisses, but agreeing needs the cbAgree checkbox to be ticked.
 */
package neo.android.ctscroge.tjb.main

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import levels.LogLevel
import app.widget.ColorSpan
import app.text2.StringDecoder
import app.progress.ui.TextLogger
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.DialogAgreementBinding
import neo.android.ctscroge.tjb.launch.BaseAgreementDialog

/**
 * 用户协议对话框
 */
class AgreementDialog : BaseAgreementDialog<DialogAgreementBinding>(), View.OnClickListener {

    /**
     * Width comes from a dimension resource read by numeric id, and the height wraps the content.
     */
    override fun getDialogWidth(): Int = resources.getDimension(2131100065).toInt()
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        setCancelable(false)
        binding.btnAgree.setOnClickListener(this)
        binding.btnDisagree.setOnClickListener(this)

        // 设置可点击的协议链接
        val spannableString = SpannableString(getString(R.string.agreement_content))
        // Each link color comes from Color.parseColor on a decoded string. That string must be a
        // form parseColor accepts, such as #RRGGBB, or the call throws IllegalArgumentException.
        val firstLinkListener = object : ColorSpan(Color.parseColor(StringDecoder.decode("", ""))) {
            override fun onClick(view: View) {
                openUserAgreement()
            }
        }
        val secondLinkListener = object : ColorSpan(Color.parseColor(StringDecoder.decode("", ""))) {
            override fun onClick(view: View) {
                openPrivacyPolicy()
            }
        }
        // Here the spans are set without a contains check. Each one always covers a fixed 6
        // characters from the first match, so a match at index 20 covers 20 until 26.
        spannableString.setSpan(
            firstLinkListener,
            spannableString.indexOf(StringDecoder.decode("", "")),
            spannableString.indexOf(StringDecoder.decode("", "")) + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            secondLinkListener,
            spannableString.indexOf(StringDecoder.decode("", "")),
            spannableString.indexOf(StringDecoder.decode("", "")) + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod sends taps to the spans' onClick, and a highlight color of 0 hides
        // the pressed-link background.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = 0
        binding.tvContent.text = spannableString
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogAgreementBinding.inflate(inflater, container, false)

    override fun onClick(view: View?) {
        when (view) {
            binding.btnAgree -> {
                // Agreeing is refused while cbAgree is unchecked. A message goes to TextLogger and
                // the method returns with the button still clickable, so the user can tick the box
                // and tap again.
                if (!binding.cbAgree.isChecked) {
                    TextLogger.log("", "", LogLevel.DEFAULT)
                    return
                }
                // The button is turned off before the callback so that a double tap cannot fire it
                // twice before dismissal.
                view?.isClickable = false
                onAgreeClicked()
                dismissAllowingStateLoss()
            }
            binding.btnDisagree -> {
                view?.isClickable = false
                onDisagreeClicked()
                dismissAllowingStateLoss()
            }
        }
    }
}
