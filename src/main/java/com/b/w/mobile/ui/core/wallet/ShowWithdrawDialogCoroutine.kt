/*
 * Chooses which withdrawal dialog to show on the wallet activity, based on the user's login count
 * and login state. With a login count of seven or more, a logged-in user gets the remit dialog. A
 * logged-out user gets a WeChat authorization prompt, and its confirm button starts WeChat login.
 * Below seven, a remind dialog is shown, and when it is dismissed the activity is told, unless the
 * wallet entry has already been shown.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import Deee9695Dee.ActivityCallback
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog
import kotlinx.coroutines.CoroutineScope
import login.WechatLoginManager
import text.TextDecoder
import app.userinfo.UserManager
import wallet.WalletSettings

class ShowWithdrawDialogCoroutine(
    private val activity: DWalletActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val userData = UserManager
        // The threshold is inclusive. A count of exactly 7 takes the remit or login branch, and a
        // count of 6 takes the remind branch.
        if (userData.getLoginCount() >= 7) {
            if (userData.isLoggedIn()) {
                val dialog = AllWithDrawRemitDialog()
                dialog.show(activity.supportFragmentManager, TextDecoder.decode("", ""))
            } else {
                val dialog = WechatEmpowerDialog()
                dialog.setOnClickEmpowerListener(object : WechatEmpowerDialog.OnClickEmpowerListener {
                    override fun empower() {
                        Analytics.logEvent(TextDecoder.decode("", ""))
                        // The login request uses the prompt's host activity cast to BaseActivity,
                        // so the dialog must be hosted by a BaseActivity.
                        WechatLoginManager.sendAuthRequest(dialog.requireActivity() as BaseActivity)
                        // The prompt closes after the request is sent, and it closes the same way
                        // on cancel.
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun cancel() {
                        dialog.dismissAllowingStateLoss()
                    }
                })
                dialog.show(activity.supportFragmentManager, TextDecoder.decode("", ""))
            }
        } else {
            val dialog = AllWithDrawRemindDialog()
            dialog.dismissListener = object : ActivityCallback {
                @RequiresApi(26)
                override fun onActivity(activity: FragmentActivity) {
                    val showed = WalletSettings.isShowWalletEntry()
                    if (!showed) {
                        // The qualified this reaches the wallet activity field, because the
                        // callback's own parameter is also named activity and shadows it.
                        this@ShowWithdrawDialogCoroutine.activity.onRemindDismissed()
                    }
                }
            }
            dialog.show(activity.supportFragmentManager, TextDecoder.decode("", ""))
        }
    }
}
