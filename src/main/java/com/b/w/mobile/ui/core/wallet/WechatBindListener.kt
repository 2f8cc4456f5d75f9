/*
 * Click handler for the WeChat authorization dialog. Confirming tracks an event, sends a WeChat
 * auth request and dismisses the dialog. Cancelling only dismisses it.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Tracker
import com.b.w.mobile.ui.core.BaseActivity
import app.text2.StringDecoder
import wechat.WechatLogin

class WechatBindListener(
    private val dialog: WechatEmpowerDialog,
) : WechatEmpowerDialog.OnClickEmpowerListener {

    override fun empower() {
        Tracker.trackEvent(StringDecoder.decode("", ""))
        // Requires the dialog to be attached to a BaseActivity. requireActivity throws when it is
        // detached, and the cast fails for other hosts.
        WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
