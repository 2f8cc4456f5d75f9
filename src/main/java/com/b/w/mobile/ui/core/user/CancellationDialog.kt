/*
 * Shows a bottom-anchored confirmation dialog whose notice text holds a tappable colored range
 * that opens a web page. The cancel button closes the dialog, and the confirm button forwards to
 * an ActionListener: the one passed in, or else the hosting activity. The dialog does not close
 * itself on confirm, so what follows is left to that listener.
 */
package com.b.w.mobile.ui.core.user

import statusbar.StatusBarHelper
import app.text2.StringDecoder
import userinfo.ActionListener
import app.widget.ColorSpan
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogCancellationBinding
import com.b.w.mobile.ui.core.web.WebActivity

// A dialog made again on a restore has no listener: it then calls the page that shows it.
class CancellationDialog(
    private val cancellationListener: ActionListener? = null,
) : BaseDialog<DialogCancellationBinding>(), View.OnClickListener {

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        StatusBarHelper.setLightStatusBar(requireActivity(), false)
        binding.cancelButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)

        // The span starts one past the first marker and ends at the second marker's index,
        // exclusive. With markers at indices 4 and 10, it covers characters 5 to 9, so neither
        // marker is colored.
        val spannableString = SpannableString(getString(R.string.cancellation_notice))
        val initColor = Color.parseColor(StringDecoder.decode("", ""))
        // Overriding onClick makes the colored range act as a link, launching WebActivity from
        // this dialog's context.
        val colorHave = object : ColorSpan(initColor) {
            override fun onClick(widget: View) {
                WebActivity.start(
                    requireContext(),
                    StringDecoder.decode("", "")
                )
            }
        }
        // The link covers the text between the two markers
        spannableString.setSpan(
            colorHave,
            spannableString.indexOf(StringDecoder.decode("", "")) + 1,
            spannableString.indexOf(StringDecoder.decode("", "")),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not pass taps to the span, and the range
        // would only be colored.
        binding.noticeText.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the press highlight over the linked range.
        binding.noticeText.highlightColor = Color.TRANSPARENT
        binding.noticeText.text = spannableString
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogCancellationBinding {
        // Passing false leaves attaching the view to the caller rather than adding it to the
        // container here.
        return DialogCancellationBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel_button -> {
                // Allowing state loss keeps the dismiss from throwing when the host's state is
                // already saved.
                dismissAllowingStateLoss()
            }

            // When no listener was passed, the host activity must implement ActionListener or this
            // cast throws.
            R.id.confirm_button -> {
                (cancellationListener ?: requireActivity() as ActionListener).onAction()
            }
        }
    }
}
