/*
 * Fragment-side counterpart of the activity empower listener. Agreeing tracks an event through
 * ToastHelper and sends a WechatLogin auth request from the dialog's host activity. Declining
 * closes the prompt and opens a WechatLoginRetentionDialog handled by
 * DWalletFragmentRetentionListener.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseActivity
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.wallet.ToastHelper
import app.wechat.login.WechatLogin

class DWalletFragmentEmpowerListener(
    val dialog: WechatEmpowerDialog,
    val fragment: DWalletFragment
) : WechatEmpowerDialog.OnClickEmpowerListener {

    override fun empower() {
        ToastHelper.trackEvent(StringDecoder.decode("", ""))
        WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
        WechatLoginRetentionDialog().newInstance(1)
            .apply {
                // Here this is the new retention dialog, not the empower dialog, so the retention
                // listener dismisses the dialog it belongs to.
                setOptListener(DWalletFragmentRetentionListener(dialog = this, fragment = fragment))
            }
            .show(dialog.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }
}
