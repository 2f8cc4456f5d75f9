/*
 * Reacts to the two buttons of WechatEmpowerDialog. Empower records a click, sends a WeChat auth
 * request from the dialog's activity and closes the dialog. Cancel only closes it.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import wechat.WechatLogin
import app.text2.StringDecoder

import com.b.w.mobile.ui.core.BaseActivity

class WechatEmpowerListener(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.OnClickEmpowerListener {

    override fun empower() {
        Analytics.trackClick(StringDecoder.decode("", ""))
        // The cast throws ClassCastException if the dialog's host activity is not a BaseActivity.
        WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }

}
