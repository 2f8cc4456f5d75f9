/*
 * Forwards each AlertEvent to the vendor service's alert method; any Exception is caught and
 * logged, not rethrown.
 */
package EEddd582d9d

import app.bus.events.AlertEvent
import app.text2.Separators
import logging.AdLog

internal val AlertEventHandler = handler@{ event: AlertEvent ->
    try {
        VendorSelector.instance.service.alert(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
