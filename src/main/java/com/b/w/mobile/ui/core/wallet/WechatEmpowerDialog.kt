/*
 * A dialog anchored to the bottom of the screen inflates its own view binding and, once the view
 * is ready, wires a cancel and an empower button. Each tap records an analytics action and then
 * forwards to the matching callback of an optional listener.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import app.text2.StringDecoder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.databinding.DialogWechatEmpowerBinding

class WechatEmpowerDialog : BaseDialog<DialogWechatEmpowerBinding>() {

    val viewModel: BaseViewModel by viewModels()

    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * While this stays null, taps still record analytics but trigger no callback.
     */
    var empowerListener: OnClickEmpowerListener? = null

    fun setOnClickEmpowerListener(onclickEmpowerListener: OnClickEmpowerListener) {
        empowerListener = onclickEmpowerListener
    }

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWechatEmpowerBinding {
        // Passing false inflates against the container's layout params without attaching the view
        // to it.
        return DialogWechatEmpowerBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        binding.cancelButton.setOnClickListener {
            // The action name is the dialog's analytics name plus a suffix, recorded before the
            // callback runs.
            Analytics.recordAction(getAnalyticsName() + StringDecoder.decode("", ""))
            empowerListener?.cancel()
        }
        binding.empowerButton.setOnClickListener {
            Analytics.recordAction(getAnalyticsName() + StringDecoder.decode("", ""))
            empowerListener?.empower()
        }
    }

    /**
     * Receives the two button taps, one method per button.
     */
    interface OnClickEmpowerListener {

        fun empower()

        fun cancel()
    }

}
