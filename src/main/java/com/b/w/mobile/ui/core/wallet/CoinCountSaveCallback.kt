/*
 * Builds a CoinCount from the wallet item's coin and posts it on the application-scoped
 * FlowBusCore whenever onActivity runs.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.fragment.app.FragmentActivity
import Deee9695Dee.ActivityCallback
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import app.wallet.CoinCount
import app.wallet.WalletItemData

class CoinCountSaveCallback(
    private val walletItem: WalletItemData,
): ActivityCallback {
    override fun onActivity(activity: FragmentActivity) {
        CoinCount(walletItem.coin).let {
            // The key is CoinCount's class name, so subscribers must use that same string.
            ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                .post(CoinCount::class.java.name, it, 0L)
        }
    }
}
