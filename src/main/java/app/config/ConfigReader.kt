package app.config

/** This package's name for [app.detect.UserIdHolder] (`getUserId()`). */
typealias ConfigReader = app.detect.UserIdHolder
