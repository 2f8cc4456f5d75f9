/*
 * Forwards each Chunk event to service.disconnect; a thrown Exception is caught and only logged,
 * never rethrown here.
 */
package EEddd582d9d

import app.bus.events.Chunk
import app.text2.Separators
import logging.AdLog

internal val DisconnectEventHandler = handler@{ event: Chunk ->
    try {
        VendorSelector.instance.service.disconnect(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
