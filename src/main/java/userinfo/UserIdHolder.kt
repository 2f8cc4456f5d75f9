package userinfo

/** This package's name for [app.detect.UserIdHolder]. */
typealias UserIdHolder = app.detect.UserIdHolder
