/*
 * Forwards each BackgroundShowEvent to service.log; any Exception is caught and logged instead of
 * reaching the bus.
 */
package EEddd582d9d

import app.bus.events.BackgroundShowEvent
import app.text2.Separators
import logging.AdLog

internal val LogEventHandler = handler@{ event: BackgroundShowEvent ->
    try {
        VendorSelector.instance.service.log(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
