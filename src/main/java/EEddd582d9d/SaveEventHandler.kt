/*
 * Forwards each CustomEvent to service.save; any Exception is caught and logged, so it does not
 * reach the bus.
 */
package EEddd582d9d

import app.bus.events.CustomEvent
import app.text2.Separators
import logging.AdLog

internal val SaveEventHandler = handler@{ event: CustomEvent ->
    try {
        VendorSelector.instance.service.save(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
