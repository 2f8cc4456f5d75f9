/*
 * Asks the wallet fragment to request a pin widget whenever an activity callback arrives and the
 * wallet-entry config flag is off.
 */
package com.b.w.mobile.ui.core.wallet

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import Deee9695Dee.ActivityCallback
import walletdata.WalletConfig

internal class ActivityPermissionCheck(
    private val fragment: NewWalletFragment
) : ActivityCallback {
    /**
     * Callers must run on API 26 or newer.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivity(activity: FragmentActivity) {
        val cfg = WalletConfig.isShowWalletEntry()
        if (!cfg) {
            fragment.requestPinWidget()
        }
    }
}
