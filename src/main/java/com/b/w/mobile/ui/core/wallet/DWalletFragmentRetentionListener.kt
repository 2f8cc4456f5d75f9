/*
 * Handles the retention dialog's buttons for DWalletFragment. Confirm sends a WechatLogin auth
 * request, and cancel sets the fragment's login-retention-shown flag to false before dismissing.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseActivity
import app.wechat.login.WechatLogin

class DWalletFragmentRetentionListener(
    val dialog: WechatLoginRetentionDialog,
    val fragment: DWalletFragment
) : WechatLoginRetentionDialog.OptListener {

    override fun confirm() {
        WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        fragment.setLoginRetentionShown(false)
        dialog.dismissAllowingStateLoss()
    }
}
