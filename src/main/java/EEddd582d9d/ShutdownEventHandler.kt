/*
 * Forwards each Cancel event to service.shutdown; any Exception is caught and logged rather than
 * rethrown here.
 */
package EEddd582d9d

import app.bus.events.Cancel
import app.text2.Separators
import logging.AdLog

internal val ShutdownEventHandler = handler@{ event: Cancel ->
    try {
        VendorSelector.instance.service.shutdown(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
