/*
 * Handles the empower dialog buttons: confirm tracks a start event, sends an auth request via
 * WechatLogin and dismisses; cancel only dismisses.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import com.b.w.mobile.ui.core.BaseActivity
import app.text2.StringDecoder
import wechat.WechatLogin

internal class EmpowerConfirmListener(private val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.OnClickEmpowerListener {
    override fun empower() {
        Analytics.trackStart(StringDecoder.decode("", ""))
        // The dialog's host must be a BaseActivity, or this cast throws.
        WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
