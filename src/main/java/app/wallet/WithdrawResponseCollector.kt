/*
 * Collects withdraw responses and reports SUCCESS or FAILED to the optional listener for the held
 * item. A success also bumps the shared task count and persists it. Both paths then apply the same
 * rule for deleting the item from the local withdraw table, in background coroutines after the
 * callback fires.
 */
package app.wallet

import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import app.location.lifecycleScopeOf
import app.text2.StringDecoder
import variant.VariantConfig
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import storage.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class WithdrawResponseCollector(
    private val withdrawCallback: WithdrawResultListener?,
    private val walletItemData: WithdrawItem
) : FlowCollector<Response.CommonResponse> {
    override suspend fun emit(response: Response.CommonResponse) {
        // Codes 200 and 600076 are both handled as success; any other code goes to the failure
        // branch.
        if (response.code == 200 || response.code == 600076) {
            // The flow value is incremented first, so the saved int is the new count: 4 becomes 5
            // and 5 is stored.
            WalletManager.taskCountFlow.value++
            PreferenceStore.get().putInt(StringDecoder.decode("", ""), WalletManager.taskCountFlow.value)
            withdrawCallback?.onResult(WithdrawErrorCode.SUCCESS, walletItemData)
            // In this mode only the novice item with cash 30 is removed
            when {
                // If the variant differs from the decoded key, the item is deleted whatever its
                // fields; otherwise only a novice item with cash 30 is deleted, and any other item
                // stays.
                VariantConfig.getVariant() != StringDecoder.decode("", "") -> {
                    val owner = ProcessLifecycleOwner.get()
                    lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                        WithdrawItemDB.dao().delete(walletItemData)
                    }
                }
                walletItemData.novice && walletItemData.cash == 30 -> {
                    val owner = ProcessLifecycleOwner.get()
                    lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                        WithdrawItemDB.dao().delete(walletItemData)
                    }
                }
            }
        } else {
            withdrawCallback?.onResult(WithdrawErrorCode.FAILED, walletItemData)
            when {
                VariantConfig.getVariant() != StringDecoder.decode("", "") -> {
                    val owner = ProcessLifecycleOwner.get()
                    lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                        WithdrawItemDB.dao().delete(walletItemData)
                    }
                }
                walletItemData.novice && walletItemData.cash == 30 -> {
                    val owner = ProcessLifecycleOwner.get()
                    lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                        WithdrawItemDB.dao().delete(walletItemData)
                    }
                }
            }
        }
    }
}
