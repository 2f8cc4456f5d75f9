package com.b.w.mobile.ui.core.wallet

import wallet.WalletSettings

class WechatLoginRetentionListener(
    private val activity: DWalletActivity,
    private val dialog: WechatLoginRetentionDialog
) : WechatLoginRetentionDialog.OnActionListener {


    override fun cancel() {
        WalletSettings.Companion.enableFeature()
        activity.onWechatLoginCancelled()
        dialog.dismissAllowingStateLoss()
    }

    override fun onConfirm() {
        activity.requestActivityUpdate()
        dialog.dismissAllowingStateLoss()
    }
}
