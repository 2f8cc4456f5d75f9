package app.permission

/** The receiver the toast calls of [AppUtils] pass along (EventLogger.track(encrypted, key, target)); not read. */
enum class Toasts {
    TOAST_EVENT
}
