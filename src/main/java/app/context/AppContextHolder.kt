package app.context

/** This package's name for [app.permission.AppContext]. */
typealias AppContextHolder = app.permission.AppContext
