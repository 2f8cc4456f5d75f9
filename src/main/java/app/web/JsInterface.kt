package app.web

/** This package's name for [JsBridge], the object the feedback page's script calls. */
typealias JsInterface = JsBridge
