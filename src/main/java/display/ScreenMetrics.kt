package display

/** This package's name for [screen.ScreenUtils]. */
typealias ScreenMetrics = screen.ScreenUtils
