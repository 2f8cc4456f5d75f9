package EEddd582d9d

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

/**
 * The recall service that BusRegistrar's handlers reach: each bus event goes to the listener method of its
 * scene (the subclass overrides those it turns into a recall).
 */
abstract class RecallEventListener {
    fun sync(event: Cache) {}
    fun update(event: UpdateEvent) {}
    fun log(event: BackgroundShowEvent) {}
    fun save(event: CustomEvent) {}
    fun start(event: StartEvent) = handleStatusMessage(event)
    fun shutdown(event: Cancel) = onCancel(event)
    fun refresh(event: DataEvent) = onAdReward(event)
    fun alert(event: AlertEvent) = onError(event)
    fun connect(event: ConnectEvent) = onRecallFailed(event)
    fun disconnect(event: Chunk) = onRecallSkipped(event)
    fun delete(event: DataSchemeEvent) = onAdReady(event)
    fun poll(event: ErrorMessage) = onTimeout(event)
    fun ping(event: Log2) = onLog(event)

    open fun handleStatusMessage(msg: StartEvent) {}
    open fun onCancel(msg: Cancel) {}
    open fun onAdReward(msg: DataEvent) {}
    open fun onError(msg: AlertEvent) {}
    open fun onRecallFailed(msg: ConnectEvent) {}
    open fun onRecallSkipped(msg: Chunk) {}
    open fun onAdReady(msg: DataSchemeEvent) {}
    open fun onTimeout(msg: ErrorMessage) {}
    open fun onLog(msg: Log2) {}
}
