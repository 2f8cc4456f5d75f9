/*
 * Handles the buttons of a WeChat authorization dialog: confirming logs a click and starts a
 * WeChat auth request, while cancelling only closes the dialog.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import com.b.w.mobile.ui.core.BaseActivity
import app.text2.StringDecoder
import wechat.WechatLogin

class WechatEmpowerListener(
    private val dialog: WechatEmpowerDialog,
) : WechatEmpowerDialog.EmpowerListener {

    override fun onConfirm() {
        Analytics.trackClick(StringDecoder.decode("", ""))
        // requireActivity throws if the dialog is detached, and the cast fails unless the host is
        // a BaseActivity.
        WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
