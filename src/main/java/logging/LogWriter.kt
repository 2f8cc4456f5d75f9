package logging

import android.util.Log
import timber.log.Timber

/**
 * Tagged log writer over Timber. Every logger name the app uses (AdLog, AdLog.Logger, Logger ...) is one of these;
 * `tag`/`withTag`/`getLogger`/`with` give a writer for another tag.
 */
open class LogWriter(private val tagName: String? = null) {
    val writer: LogWriter get() = this
    val write: LogWriter get() = this
    val logWriter: LogWriter get() = this
    val instance: LogWriter get() = this

    fun tag(tag: String?): LogWriter = LogWriter(tag)
    fun withTag(tag: String?): LogWriter = LogWriter(tag)
    fun getLogger(tag: String?): LogWriter = LogWriter(tag)
    fun with(tag: String?): LogWriter = LogWriter(tag)

    /** Plants a log tree (the app's [app.logging.GatedLogTree]) that receives every line. */
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    private fun out(priority: Int, message: Any?) {
        val text = if (message is Throwable) Log.getStackTraceString(message) else message.toString()
        if (tagName.isNullOrEmpty()) Timber.log(priority, text) else Timber.tag(tagName).log(priority, text)
    }

    fun log(message: Any?) = out(Log.DEBUG, message)
    fun write(message: Any?) = out(Log.DEBUG, message)
    fun print(message: Any?) = out(Log.DEBUG, message)
    fun at(message: Any?) = out(Log.DEBUG, message)
    fun d(message: Any?) = out(Log.DEBUG, message)
    fun debug(message: Any?) = out(Log.DEBUG, message)
    fun i(message: Any?) = out(Log.INFO, message)
    fun info(message: Any?) = out(Log.INFO, message)
    fun w(message: Any?) = out(Log.WARN, message)
    fun warn(message: Any?) = out(Log.WARN, message)
    fun e(message: Any?) = out(Log.ERROR, message)
    fun error(message: Any?) = out(Log.ERROR, message)
    fun atError(message: Any?) = out(Log.ERROR, message)
    fun logError(message: Any?) = out(Log.ERROR, message)
}
