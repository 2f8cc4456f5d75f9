/*
 * Forwards each ConnectEvent to service.connect; a thrown Exception is caught and logged, so the
 * bus never sees it.
 */
package EEddd582d9d

import app.bus.events.ConnectEvent
import app.text2.Separators
import logging.AdLog

internal val ConnectEventHandler = handler@{ event: ConnectEvent ->
    try {
        VendorSelector.instance.service.connect(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
