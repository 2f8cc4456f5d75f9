/*
 * Matches a task record's position against decoded keys and, on a match, launches wallet config
 * work on the IO dispatcher in a scope tied to the process lifecycle.
 */
package app.wallet

import androidx.lifecycle.ProcessLifecycleOwner
import app.location.lifecycleScopeOf
import app.reward.task.TaskRecord
import app.text2.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LifecycleEventHandler : (TaskRecord) -> Unit {
    override fun invoke(event: TaskRecord) {
        // Positions matching neither branch are ignored.
        when (event.taskPosition) {
            StringDecoder.decode("", "") -> {
                val owner = ProcessLifecycleOwner.get()
                lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                    FetchWalletConfigJob.execute()
                }
            }
            StringDecoder.decode("", "") -> {
                val owner = ProcessLifecycleOwner.get()
                lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                    // Unlike the first branch, this fetch goes through WalletManager with a
                    // RewardInsertItemsAction.
                    WalletManager.fetchWalletConfig(RewardInsertItemsAction())
                }
            }
        }
    }
}
