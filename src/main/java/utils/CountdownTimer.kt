package utils

/** This package's name for the countdown ([app.permission.CountdownTimer]). */
typealias CountdownTimer = app.permission.CountdownTimer
