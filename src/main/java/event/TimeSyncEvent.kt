package event

/** Posted on the app bus (under its class name) when an ad was clicked and the app went to the background. */
class TimeSyncEvent
