package common

/** This package's name for [app.permission.TimeUtils]. */
typealias TimeUtils = app.permission.TimeUtils
