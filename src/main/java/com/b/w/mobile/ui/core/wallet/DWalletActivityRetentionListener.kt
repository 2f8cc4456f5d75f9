/*
 * Handles the retention dialog that DWalletActivityEmpowerListener opens when the empower prompt
 * is declined.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseActivity
import wechat.WechatLoginHelper

class DWalletActivityRetentionListener(
    private val dialog: WechatLoginRetentionDialog,
    private val activity: DWalletActivity,
) : WechatLoginRetentionDialog.OptListener {
    override fun confirm() {
        WechatLoginHelper.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        // Only cancel resets isLoading; confirm sends the auth request and leaves the flag as it
        // was.
        activity.isLoading = false
        dialog.dismissAllowingStateLoss()
    }
}
