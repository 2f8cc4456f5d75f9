/*
 * Coroutine body that shows exactly one withdraw dialog on the wallet activity's fragment manager.
 * The remind dialog gets a RemindCallback, so closing it can lead to a widget pin request. The
 * authorization dialog gets a WithdrawEmpowerListener, which starts WeChat login.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog
import kotlinx.coroutines.CoroutineScope
import app.text2.StringDecoder
import userinfo.UserInfoHolder

class ShowWithdrawDialogLambda(
    private val activity: NewWalletActivity,
) : suspend (CoroutineScope) -> Unit {

    // Picks the remind, remit or WeChat authorization dialog depending on the user's state.
    override suspend fun invoke(scope: CoroutineScope) {
        // Below seven logins the remind dialog always wins, even for a logged-in user. For
        // example, loginCount 6 takes this branch and loginCount 7 falls through.
        if (UserInfoHolder.UserManager.loginCount < 7) {
            AllWithDrawRemindDialog().apply {
                dismissListener = RemindCallback(this@ShowWithdrawDialogLambda.activity)
            }.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
        } else {
            if (UserInfoHolder.UserManager.isLoggedIn) {
                AllWithDrawRemitDialog().show(activity.supportFragmentManager, StringDecoder.decode("", ""))
            } else {
                WechatEmpowerDialog()
                    .apply {
                        setOnClickEmpowerListener(WithdrawEmpowerListener(this))
                    }
                    .show(activity.supportFragmentManager, StringDecoder.decode("", ""))
            }
        }
    }
}
