package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseActivity
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.wallet.ToastHelper
import wechat.WechatLoginHelper

class DWalletFragmentEmpowerListener(
    val dialog: WechatEmpowerDialog,
    val fragment: DWalletFragment
) : WechatEmpowerDialog.EmpowerListener {

    override fun onConfirm() {
        ToastHelper.trackEvent(StringDecoder.decode("", ""))
        WechatLoginHelper.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
        WechatLoginRetentionDialog().withArguments(1)
            .apply {
                setListener(DWalletFragmentRetentionListener(dialog = this, fragment = fragment))
            }
            .show(dialog.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }
}
