/*
 * Callback that, on success, launches RewardWithdrawItemInserter.insertAll on Dispatchers.IO in a
 * scope built from the process lifecycle owner and does nothing on failure.
 */
package app.wallet

import androidx.lifecycle.ProcessLifecycleOwner
import app.location.lifecycleScopeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardInsertItemsAction : ActionCallback {
    override fun onSuccess() {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        val lifecycleScope = lifecycleScopeOf("", "", lifecycleOwner, lifecycleOwner)
        lifecycleScope.launch(Dispatchers.IO) {
            RewardWithdrawItemInserter.insertAll()
        }
    }

    override fun onFailed() {}
}
