/*
 * Forwards each DataSchemeEvent to service.delete; any Exception is caught and logged, not passed
 * back to the bus.
 */
package EEddd582d9d

import app.bus.events.DataSchemeEvent
import app.text2.Separators
import logging.AdLog

internal val DeleteEventHandler = handler@{ event: DataSchemeEvent ->
    try {
        VendorSelector.instance.service.delete(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
