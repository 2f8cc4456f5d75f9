package EEddd582d9d

import Deee9695Dee.AppConfigManager
import app.bus.events.Log2
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlinx.coroutines.delay

// Waits after startup, then posts a Log2 event at the configured interval for as long as the scope lives.
internal suspend fun PeriodicPollTask() {
    delay(5000L)
    val recallConfig = AppConfigManager.config?.recallNotificationConfig ?: return
    delay(recallConfig.intervalSeconds * 1000L)
    while (true) {
        val event = Log2()
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .post(Log2::class.java.name, event, 0L)
        delay(recallConfig.intervalSeconds * 1000L)
    }
}
