/*
 * Connects the WeChat login retention dialog's buttons to the wallet activity. Cancel enables a
 * wallet setting, notifies the activity and closes the dialog. Confirm closes the activity's
 * loading dialog and this dialog.
 */
package com.b.w.mobile.ui.core.wallet

import wallet.WalletSettings

class WechatLoginRetentionListener(
    private val activity: DWalletActivity,
    private val dialog: WechatLoginRetentionDialog
) : WechatLoginRetentionDialog.OptListener {


    override fun cancel() {
        WalletSettings.enableFeature()
        activity.onWechatLoginCancelled()
        dialog.dismissAllowingStateLoss()
    }

    override fun confirm() {
        activity.dismissLoadingDialog()
        dialog.dismissAllowingStateLoss()
    }
}
