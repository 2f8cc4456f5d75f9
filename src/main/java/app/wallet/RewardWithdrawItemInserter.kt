/*
 * Builds the reward withdraw item from the first wallet config and stores it, along with ad
 * configs for one channel, in the withdraw-item database.
 */
package app.wallet

import app.text2.StringDecoder
import app.channel.ChannelConfig
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB

object RewardWithdrawItemInserter {
    @JvmStatic
    suspend fun insertAll() {
        val text = WalletManager.getFirstWalletConfig()?.additional?.name
        // The count falls back to 5 when there is no first config or its maxValue is null.
        val totalCount = WalletManager.getFirstWalletConfig()?.additional?.maxValue ?: 5

        // The flags differ from WithdrawItemInserter only here: the seventh is false and the tenth
        // is true.
        val withdrawItems = mutableListOf(
            WithdrawItem(0, 30, 30, text, 1, totalCount, false, false, false, true)
        )

        // Ad configs are added only when the channel matches this decoded value.
        if (ChannelConfig.getChannel() == StringDecoder.decode("", "")) {
            withdrawItems.addAll(WalletManager.buildAdConfigs())
        }

        for (item in withdrawItems) {
            WithdrawItemDB.dao().insert(item)
        }
    }
}
