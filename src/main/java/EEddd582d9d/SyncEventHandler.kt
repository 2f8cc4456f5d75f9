/*
 * Passes Cache events to service.sync; exceptions propagate uncaught to the caller.
 */
package EEddd582d9d

import app.bus.events.Cache

internal val SyncEventHandler = { event: Cache -> VendorSelector.instance.service.sync(event) }
