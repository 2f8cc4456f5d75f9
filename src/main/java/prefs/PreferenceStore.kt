package prefs

/** This package's name for the app's one preference store. */
typealias PreferenceStore = storage.PreferenceStore
