/*
 * Shows one of three withdraw-related dialogs on the host activity's fragment manager. The choice
 * depends on the login count and login state read from UserManager's shared instance.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogAllWithdrawRemitBinding
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog
import app.text2.StringDecoder
import app.userinfo.UserManager

class ShowWithdrawDialog(private val fragment: NewWalletFragment) {
    fun show() {
        // Pick the withdraw dialog from the user's state
        val userInfoRepository: UserManager = UserManager.instance
        // Seven or more logins pass the first check. For example, a count of 6 shows the remind
        // dialog whatever the login state.
        val allowNoneLogin = userInfoRepository.getLoginCount() >= 7
        if (!allowNoneLogin) {
            val dialog: BaseDialog<*> = AllWithDrawRemindDialog()
            // Dismissing the remind dialog runs ActivityPermissionCheck for this fragment.
            dialog.dismissListener =
                ActivityPermissionCheck(fragment)
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            dialog.show(
                fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", "")
            )
        } else if (userInfoRepository.isLoggedIn()) {
            val dialog: BaseDialog<DialogAllWithdrawRemitBinding> = AllWithDrawRemitDialog()
            dialog.show(
                fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", "")
            )
        } else {
            // Users past the count check who are not logged in get this dialog; its click listener
            // keeps a reference to the dialog itself.
            val dialog = WechatEmpowerDialog()
            dialog.setOnClickEmpowerListener(
                WechatEmpowerListener(dialog)
            )
            dialog.show(
                fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", "")
            )
        }
    }
}
