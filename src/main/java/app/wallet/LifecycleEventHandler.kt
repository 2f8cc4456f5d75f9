package app.wallet

import androidx.lifecycle.ProcessLifecycleOwner
import app.location.lifecycleScopeOf
import app.reward.task.FlowBusHolder
import app.text2.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LifecycleEventHandler : (FlowBusHolder.TaskEvent) -> Unit {
    override fun invoke(event: FlowBusHolder.TaskEvent) {
        when (event.taskPosition) {
            StringDecoder.decode("", "") -> {
                val owner = ProcessLifecycleOwner.get()
                lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                    ResetWalletAction()
                }
            }
            StringDecoder.decode("", "") -> {
                val owner = ProcessLifecycleOwner.get()
                lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                    WalletManager.instance.fetchWalletConfig(WalletConfigCallback())
                }
            }
        }
    }
}
