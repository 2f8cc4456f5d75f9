package clock

/** This package's name for [app.response.json.TimeSourceHolder]. */
typealias TimeSourceHolder = app.response.json.TimeSourceHolder
