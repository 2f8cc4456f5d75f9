/*
 * Dialog that shows the number 7 minus the user's login count, taken from
 * UserInfoHolder.UserManager. Its close icon dismisses it.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogAllWithdrawRemindBinding
import app.text2.StringDecoder
import userinfo.UserInfoHolder

internal class AllWithDrawRemindDialog : BaseDialog<DialogAllWithdrawRemindBinding>() {

    override fun getDialogWidth(): Int =
        resources.getDimension(R.dimen.dialog_width).toInt()

    override fun getDialogHeight(): Int =
        resources.getDimension(R.dimen.dialog_remind_height).toInt()

    override fun onViewReady() {
        // The result is not clamped. A login count of 3 shows 4, and a count of 9 shows -2.
        binding.tvRemain.setText((7-UserInfoHolder.UserManager.getLoginCount()).toString())
        binding.ivClose.setOnClickListener { onCloseClick() }
    }
    /**
     * Allowing state loss keeps dismissal from throwing after the host's state has been saved.
     */
    private fun onCloseClick() {
        dismissAllowingStateLoss()
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAllWithdrawRemindBinding {
        return DialogAllWithdrawRemindBinding.inflate(inflater, container, false)
    }
}
