/*
 * Decides what a tap on a wallet option does. It goes to withdrawal only when all three hold: the
 * ad count reaches the first wallet config's coin value, that config's remain is above zero, and
 * its additional config is enabled. Otherwise it opens the lucky draw dialog.
 */
package com.b.w.mobile.ui.core.wallet

import app.wallet.WalletItemData
import app.wallet.WalletItemListener
import app.wallet.WalletManager
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog

/**
 * 钱包选项点击监听。
 *
 * 判定满足条件（广告总数 ≥ requiredAds、remain > 0 且附加配置开启）时跳转 withdraw，否则弹抽奖弹窗。
 */
internal class WalletItemClickListener(
    private val fragment: WalletFragment,
) : WalletItemListener {
    override fun onWalletItemSelected(walletItemData: WalletItemData?) {
        val firstConfig = WalletManager.getFirstWalletConfig()
        // With no first config, adsMet is false. A count of 3 against coin 5 also fails.
        val adsMet =
            firstConfig != null &&
                WalletManager.adCountFlow.value >= firstConfig.coin &&
                (WalletManager.getFirstWalletConfig()?.remain ?: 0) > 0
        val rewardConfig = WalletManager.getFirstWalletConfig()?.additional

        if (adsMet && rewardConfig != null && rewardConfig.enabled) {
            fragment.requestWithdraw()
        } else {
            // The dialog gets the adapter item at selectedPosition, not walletItemData.
            LuckyDrawDialog.show(
                fragment.childFragmentManager,
                fragment
                    .adapter
                    .items
                    .get(fragment.adapter.selectedPosition),
            )
        }
    }
}
