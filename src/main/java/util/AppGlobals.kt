package util

/** The app context under the name `AppGlobals.context` ([app.permission.AppContext]). */
typealias AppGlobals = app.permission.AppContext
