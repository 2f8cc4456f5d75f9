/*
 * Handles WechatEmpowerDialog choices: empowering logs an event, sends a WeChat auth request, then
 * dismisses the dialog, while cancelling only dismisses it.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import app.text2.StringDecoder
import app.wechat.login.WechatLogin
import com.b.w.mobile.ui.core.BaseActivity

class WalletEmpowerListener(private val dialog:WechatEmpowerDialog) : WechatEmpowerDialog.OnClickEmpowerListener {

    override fun empower() {
        Analytics.trackEvent(StringDecoder.decode("", ""))
        // This throws unless the dialog is attached to a BaseActivity host.
        WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }

}
