/*
 * Activity callback that, whenever invoked, shows the wallet activity's item guide and ignores the
 * activity it receives.
 */
package com.b.w.mobile.ui.core.wallet

import Deee9695Dee.ActivityCallback

import androidx.fragment.app.FragmentActivity

class TriggerGuideCallback(private val walletActivity: WalletActivity) : ActivityCallback {
    override fun onActivity(activity: FragmentActivity) {
        walletActivity.showItemGuide()
    }
}
