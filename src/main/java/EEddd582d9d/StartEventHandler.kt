/*
 * Forwards each StartEvent to service.start; a thrown Exception is caught and only logged, never
 * passed back to the bus.
 */
package EEddd582d9d

import app.bus.events.StartEvent
import app.text2.Separators
import logging.AdLog

internal val StartEventHandler = handler@{ event: StartEvent ->
    try {
        VendorSelector.instance.service.start(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
