package logging

import app.progress.ui.TextLogger

/** Shows the hidden message `decode(this, key)` as a toast (as [TextLogger.log]); [target] is the caller's receiver, unused. */
fun String.log(key: String, target: Any?) = TextLogger.log(this, key, target)
