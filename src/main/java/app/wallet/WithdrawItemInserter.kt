package app.wallet

import app.text2.StringDecoder
import com.b.w.mobile.ui.core.AppConfig
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB

object WithdrawItemInserter {
    @JvmStatic
    suspend fun insertAll() {
        val text = WalletManager.getFirstWalletConfig()?.additional?.text
        val totalCount = WalletManager.getFirstWalletConfig()?.additional?.value ?: 5

        val withdrawItems = mutableListOf(
            WithdrawItem(0, 30, 30, text, 1, totalCount, true, false, false, false)
        )

        if (AppConfig.getChannel() == StringDecoder.decode("", "")) {
            withdrawItems.addAll(WalletManager.buildAdConfigs())
        }

        for (item in withdrawItems) {
            WithdrawItemDB.withdrawItemDao().insert(item)
        }
    }
}
