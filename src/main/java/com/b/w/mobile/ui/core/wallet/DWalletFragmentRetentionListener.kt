package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseActivity
import wechat.WechatLoginHelper

class DWalletFragmentRetentionListener(
    val dialog: WechatLoginRetentionDialog,
    val fragment: DWalletFragment
) : WechatLoginRetentionDialog.RetentionListener {

    override fun onConfirm() {
        WechatLoginHelper.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        DWalletFragment.setLoginRetentionShown(fragment, false)
        dialog.dismissAllowingStateLoss()
    }
}
