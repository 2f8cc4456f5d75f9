package app.device.report

/** This package's name for [app.permission.AppContext] (`AppContextHolder.appContext`). */
typealias AppContextHolder = app.permission.AppContext
