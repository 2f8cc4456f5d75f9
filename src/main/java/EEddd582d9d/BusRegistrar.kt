/*
 * Subscribes one handler per bus event type and then starts the periodic poll loop. register()
 * fetches FlowBusCore from ApplicationScopeViewModelProvider thirteen times and, each time,
 * registers a lambda under the event class's fully qualified name. Each registration uses the
 * process-wide lifecycle owner, one shared lifecycle state, Dispatchers.Main.immediate and false.
 * Every handler passes its event to one method of VendorSelector.instance.service. Last, a
 * coroutine runs PeriodicPollTask. That task posts Log2 events, which reach PingEventHandler
 * through the Log2 registration made just before it.
 */
package EEddd582d9d

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.bus.events.AlertEvent
import app.bus.events.BackgroundShowEvent
import app.bus.events.Cache
import app.bus.events.Cancel
import app.bus.events.Chunk
import app.bus.events.ConnectEvent
import app.bus.events.CustomEvent
import app.bus.events.DataEvent
import app.bus.events.DataSchemeEvent
import app.bus.events.ErrorMessage
import app.bus.events.Log2
import app.bus.events.StartEvent
import app.bus.events.UpdateEvent
import app.location.lifecycleScopeOf as scopeFor
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object BusRegistrar {
    /**
     * Each call repeats all thirteen register calls and launches another PeriodicPollTask
     * coroutine, so calling it twice starts two loops posting Log2 events.
     */
    fun register() {
        // One state value is passed to every registration below, so changing it here changes it
        // for all thirteen subscriptions at once.
        val lifeState = Lifecycle.State.DESTROYED
        // This only names the provider: get(FlowBusCore::class.java) is still called separately
        // for each registration.
        val factory = ApplicationScopeViewModelProvider

        // The key is Class.name, so a post only reaches this lambda if it uses the same string.
        // PeriodicPollTask does this for Log2. Cache goes to SyncEventHandler, which has no
        // try/catch.
        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                Cache::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: Cache -> SyncEventHandler(event) }

        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                ConnectEvent::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: ConnectEvent -> ConnectEventHandler(event) }

        // UpdateEventHandler also has no try/catch, so exceptions from service.update are not
        // caught inside the handler.
        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                UpdateEvent::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: UpdateEvent -> UpdateEventHandler(event) }

        // Handler names do not mirror event names here: DataSchemeEvent is routed to
        // DeleteEventHandler, which calls service.delete.
        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                DataSchemeEvent::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: DataSchemeEvent -> DeleteEventHandler(event) }

        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                BackgroundShowEvent::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: BackgroundShowEvent -> LogEventHandler(event) }

        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                DataEvent::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: DataEvent -> RefreshEventHandler(event) }

        // Cancel events go to ShutdownEventHandler, which calls service.shutdown and logs any
        // Exception.
        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                Cancel::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: Cancel -> ShutdownEventHandler(event) }

        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                CustomEvent::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: CustomEvent -> SaveEventHandler(event) }

        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                Chunk::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: Chunk -> DisconnectEventHandler(event) }

        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                AlertEvent::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: AlertEvent -> AlertEventHandler(event) }

        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                StartEvent::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: StartEvent -> StartEventHandler(event) }

        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                ErrorMessage::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: ErrorMessage -> PollEventHandler(event) }

        // This is the event PeriodicPollTask posts, so this subscription is what turns each timer
        // tick into a service.ping call.
        factory.get(FlowBusCore::class.java)
            .register(
                ProcessLifecycleOwner.get(),
                Log2::class.java.name,
                lifeState,
                Dispatchers.Main.immediate,
                false
            ) { event: Log2 -> PingEventHandler(event) }

        // The poll loop is launched only after every subscription, so the Log2 handler is already
        // registered when the first Log2 is posted.
        val lifecycleOwner = ProcessLifecycleOwner.get()
        // The loop lives as long as this scope stays active. If the config or its
        // recallNotificationConfig is null, the task returns and nothing is posted.
        scopeFor("", "", lifecycleOwner, lifecycleOwner).launch {
            // Example: with intervalSeconds = 30, the first Log2 is posted 5 + 30 = 35 seconds
            // after launch, then one every 30 seconds.
            PeriodicPollTask()
        }
    }
}
