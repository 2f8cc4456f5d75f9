/*
 * When the activity callback fires, offers a WeChat login retention dialog, but only while the
 * wallet's ad count is below five, with its listener built by the wallet fragment.
 */
package com.b.w.mobile.ui.core.wallet

import Deee9695Dee.ActivityCallback
import app.wallet.WalletRepository
import app.text2.StringDecoder
import androidx.fragment.app.FragmentActivity
import com.b.w.mobile.ui.core.BaseDialog

class RetentionDialogCallback(
    private val dialog: BaseDialog<*>,
    private val fragment: DWalletFragment,
) : ActivityCallback {

    override fun onActivity(activity: FragmentActivity) {
        if (WalletRepository.getAdCount() < 5) {
            val retentionDialog = WechatLoginRetentionDialog().newInstance(2)

            // The listener is set before show so it is in place when the dialog appears.
            retentionDialog.setOptListener(fragment.createLoginRetentionListener(retentionDialog))
            // Uses the originating dialog's activity manager, not the activity passed to
            // onActivity.
            retentionDialog.show(
                dialog.requireActivity().supportFragmentManager,
                StringDecoder.decode("", "")
            )
        }
    }
}
