/*
 * Serves as the remind dialog's dismiss listener. When the dialog closes, it asks the wallet
 * activity to pin a widget, but only if the wallet entry is hidden.
 */
package com.b.w.mobile.ui.core.wallet

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import Deee9695Dee.ActivityCallback
import wallet.WalletConfig

class RemindCallback(
    private val activity: NewWalletActivity,
) : ActivityCallback {

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivity(fragmentActivity: FragmentActivity) {
        if (!WalletConfig.isShowWalletEntry()) {
            activity.requestPinWidget()
        }
    }
}
