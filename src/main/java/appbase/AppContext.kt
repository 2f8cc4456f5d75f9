package appbase

/** This package's name for [app.permission.AppContext]. */
typealias AppContext = app.permission.AppContext
