package logging

import timber.log.Timber

/** The app's log; [Logger] is the same writer under the name the ad code uses. */
object AdLog : LogWriter() {
    object Logger : LogWriter() {
        /** Base of the app's log trees: prints to logcat. */
        open class Tree : Timber.DebugTree()
    }
}
