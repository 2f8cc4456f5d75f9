/*
 * Shows a dialog that cannot be cancelled. Its content text carries up to two tappable link spans,
 * one that opens the user agreement and one that opens the privacy policy. onViewReady builds the
 * spanned text and wires both buttons to this class. onClick disables the tapped button, calls the
 * matching base-class callback and dismisses the dialog.
 */
package neo.android.ctscroge.tjb.main

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.widget.ColorSpan
import app.text2.StringDecoder
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.DialogAgreementArrestBinding
import neo.android.ctscroge.tjb.launch.BaseAgreementArrestDialog

class AgreementArrestDialog : BaseAgreementArrestDialog<DialogAgreementArrestBinding>(), View.OnClickListener {

    /**
     * Width comes from a dimension resource read by numeric id, truncated to whole pixels.
     */
    override fun getDialogWidth(): Int = resources.getDimension(2131100065).toInt()

    override fun onViewReady() {
        // Taps outside and back presses are both blocked, so only the two buttons can close the
        // dialog.
        setCancelOnTouchOutside(false)
        setCancelable(false)
        val spannableString = SpannableString(getString(R.string.agreement_arrest_content))
        val firstLinkText = StringDecoder.decode("", "")
        // Each span is attached only if its link text occurs in the content. indexOf finds the
        // first occurrence, and the span covers exactly the link text's length: a match at index
        // 10 with length 4 spans 10 until 14.
        if (spannableString.contains(firstLinkText)) {
            val firstLinkListener = object : ColorSpan(resources.getColor(R.color.link_text)) {
                override fun onClick(view: View) {
                    openUserAgreement()
                }
            }
            val firstStart = spannableString.indexOf(firstLinkText)
            spannableString.setSpan(firstLinkListener, firstStart, firstLinkText.length + firstStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val secondLinkText = StringDecoder.decode("", "")
        if (spannableString.contains(secondLinkText)) {
            val secondLinkListener = object : ColorSpan(resources.getColor(R.color.link_text)) {
                override fun onClick(view: View) {
                    openPrivacyPolicy()
                }
            }
            val secondStart = spannableString.indexOf(secondLinkText)
            spannableString.setSpan(secondLinkListener, secondStart, secondLinkText.length + secondStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // LinkMovementMethod makes the TextView send taps to the spans' onClick, and a highlight
        // color of 0 hides the pressed-link background.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = 0
        binding.tvContent.text = spannableString
        binding.btnAgree.setOnClickListener(this)
        binding.btnDisagree.setOnClickListener(this)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogAgreementArrestBinding.inflate(inflater, container, false)

    override fun onClick(view: View?) {
        // The view is compared with the binding's buttons to pick a callback, and clicks from any
        // other view do nothing. Turning off isClickable first stops a quick second tap from
        // firing the callback again before dismissal. dismissAllowingStateLoss still closes the
        // dialog after the host has saved its state.
        if (view == binding.btnAgree) {
            view?.isClickable = false
            onAgreeClicked()
            dismissAllowingStateLoss()
        } else if (view == binding.btnDisagree) {
            view?.isClickable = false
            onDisagreeClicked()
            dismissAllowingStateLoss()
        }
    }
}
