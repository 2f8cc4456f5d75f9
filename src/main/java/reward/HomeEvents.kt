package reward

// The home screen's events under this package spelling. An event's name on the bus is its class name.

/** An ad's reward was recorded (TaskRecord, which also counts the watched ad): the home updates its N/5 progress. */
typealias AdWatchedEvent = E0547eeEeee.TaskRecord

/** Today's task state changed: the home shows task, reward or pending and the progress. */
class SignStateEvent
