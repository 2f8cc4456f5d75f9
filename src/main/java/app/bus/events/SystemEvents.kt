package app.bus.events

// The bus events that SystemEventReceiver and PeriodicPollTask post (event name = class name).
// BusRegistrar hands each one to the recall scheduler.

/** The screen turned on. */
class StartEvent

/** The screen turned off. */
class Cancel

/** The user unlocked the device. */
class DataEvent

/** The charger was plugged in ([success]) or out. */
class AlertEvent(val success: Boolean) {
    val isCharging: Boolean get() = success
}

/** The network came up ([success]) or went down. */
class ConnectEvent(val success: Boolean)

/** A headset was plugged in ([success]) or out. */
class Chunk(val success: Boolean)

/** An app was installed or removed. */
class DataSchemeEvent

/** The battery is low. */
class ErrorMessage

/** The periodic poll's tick. */
class Log2

/** Registered on the bus; no system event posts these. */
class Cache
class UpdateEvent
class BackgroundShowEvent
class CustomEvent
