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

    /** The message and any further parts the caller passes are written as one line. */
    private fun out(priority: Int, message: Any?, parts: Array<out Any?>) {
        val head = if (message is Throwable) Log.getStackTraceString(message) else message.toString()
        val text = if (parts.isEmpty()) head else head + parts.joinToString("")
        if (tagName.isNullOrEmpty()) Timber.log(priority, text) else Timber.tag(tagName).log(priority, text)
    }

    fun log(message: Any?, vararg parts: Any?) = out(Log.DEBUG, message, parts)
    fun write(message: Any?, vararg parts: Any?) = out(Log.DEBUG, message, parts)
    fun print(message: Any?, vararg parts: Any?) = out(Log.DEBUG, message, parts)
    fun at(message: Any?, vararg parts: Any?) = out(Log.DEBUG, message, parts)
    fun d(message: Any?, vararg parts: Any?) = out(Log.DEBUG, message, parts)
    fun debug(message: Any?, vararg parts: Any?) = out(Log.DEBUG, message, parts)
    fun i(message: Any?, vararg parts: Any?) = out(Log.INFO, message, parts)
    fun info(message: Any?, vararg parts: Any?) = out(Log.INFO, message, parts)
    fun w(message: Any?, vararg parts: Any?) = out(Log.WARN, message, parts)
    fun warn(message: Any?, vararg parts: Any?) = out(Log.WARN, message, parts)
    fun e(message: Any?, vararg parts: Any?) = out(Log.ERROR, message, parts)
    fun error(message: Any?, vararg parts: Any?) = out(Log.ERROR, message, parts)
    fun atError(message: Any?, vararg parts: Any?) = out(Log.ERROR, message, parts)
    fun logError(message: Any?, vararg parts: Any?) = out(Log.ERROR, message, parts)
}
