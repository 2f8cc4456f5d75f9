/*
 * Forwards UpdateEvent to service.update; exceptions are not caught here.
 */
package EEddd582d9d

import app.bus.events.UpdateEvent

internal val UpdateEventHandler = handler@{ event: UpdateEvent ->
    VendorSelector.instance.service.update(event)
}
