/*
 * Forwards each Log2 event, including timer posts, to service.ping; an Exception is caught and
 * logged.
 */
package EEddd582d9d

import app.bus.events.Log2
import app.text2.Separators
import logging.AdLog

internal val PingEventHandler = handler@{ event: Log2 ->
    try {
        VendorSelector.instance.service.ping(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
