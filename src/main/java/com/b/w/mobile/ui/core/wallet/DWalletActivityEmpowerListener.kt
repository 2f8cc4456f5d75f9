/*
 * Handles the two buttons of a WechatEmpowerDialog opened from DWalletActivity. Agreeing records a
 * click and sends an auth request through WechatLoginHelper from the dialog's host activity.
 * Declining closes the prompt and opens a WechatLoginRetentionDialog, whose choices go to
 * DWalletActivityRetentionListener.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import com.b.w.mobile.ui.core.BaseActivity
import app.text2.StringDecoder
import wechat.WechatLoginHelper

class DWalletActivityEmpowerListener(
    private val dialog: WechatEmpowerDialog,
    private val activity: DWalletActivity,
) : WechatEmpowerDialog.OnClickEmpowerListener {
    override fun empower() {
        Analytics.trackClick(StringDecoder.decode("", ""))
        WechatLoginHelper.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }

    override fun cancel() {
        dialog.dismissAllowingStateLoss()
        val retentionDialog = WechatLoginRetentionDialog().newInstance(1)
        retentionDialog.setOptListener(DWalletActivityRetentionListener(retentionDialog, activity))
        retentionDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
    }
}
