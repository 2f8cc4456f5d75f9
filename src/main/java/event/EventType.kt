package event

/** The receiver the toast calls pass along (EventLogger.log(encrypted, key, target)); not read. */
enum class EventType {
    DEFAULT
}
