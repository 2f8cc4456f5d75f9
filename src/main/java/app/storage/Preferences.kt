package app.storage

/** Another name for the app's one preference store. */
typealias Preferences = storage.PreferenceStore
