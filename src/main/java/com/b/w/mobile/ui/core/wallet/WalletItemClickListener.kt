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
        val firstConfig = WalletManager.firstWalletConfig
        val adsMet =
            firstConfig != null &&
                WalletManager.adCountFlow.value >= firstConfig.requiredAds &&
                (WalletManager.firstWalletConfig?.remain ?: 0) > 0
        val rewardConfig = WalletManager.firstWalletConfig?.additional

        if (adsMet && rewardConfig != null && rewardConfig.enabled) {
            WalletFragment.withdrawFrom(fragment)
        } else {
            LuckyDrawDialog.OwnerProducer.show(
                fragment.childFragmentManager,
                WalletFragment
                    .getConfigState(fragment)
                    .rewardMap
                    .get(fragment.adapter.selectedPosition),
            )
        }
    }
}
