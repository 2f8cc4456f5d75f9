/*
 * Forwards each DataEvent to service.refresh; a thrown Exception is caught and only logged, never
 * rethrown to the bus.
 */
package EEddd582d9d

import app.bus.events.DataEvent
import app.text2.Separators
import logging.AdLog

internal val RefreshEventHandler = handler@{ event: DataEvent ->
    try {
        VendorSelector.instance.service.refresh(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
