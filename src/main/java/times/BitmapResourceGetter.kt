package times

/** This package's name for [app.times.ValueSource]. */
typealias BitmapResourceGetter = app.times.ValueSource
