/*
 * Forwards each ErrorMessage event to service.poll; any Exception is caught and logged, not passed
 * back to the caller.
 */
package EEddd582d9d

import app.bus.events.ErrorMessage
import app.text2.Separators
import logging.AdLog

internal val PollEventHandler = handler@{ event: ErrorMessage ->
    try {
        VendorSelector.instance.service.poll(event)
    } catch (e: Exception) {
        AdLog.Logger.instance.getLogger(Separators.decode("", "")).log(Separators.decode("", ""))
    }
}
