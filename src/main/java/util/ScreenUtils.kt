package util

/** This package's name for [screen.ScreenUtils]. */
typealias ScreenUtils = screen.ScreenUtils
