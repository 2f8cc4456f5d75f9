/*
 * Holds one gated log tree, built from a Builder and planted into the AdLog writer. The setters
 * change its flags afterwards.
 */
package app.logging

import android.os.Environment
import app.text2.Separators

object LogConfig {
    private lateinit var logger: GatedLogTree

    fun configure(builder: Builder) {
        // Each call plants a further tree, and the setters then reach only the newest one.
        logger = GatedLogTree(builder.printable, builder.writeable)
        AdLog.Logger.writer.plant(logger)
    }

    fun setPrintable(printable: Boolean) {
        // Ignored before configure, since reading an uninitialized lateinit property would throw.
        if (::logger.isInitialized) {
            logger.printable = printable
        }
    }

    fun setWriteable(writeable: Boolean) {
        if (::logger.isInitialized) {
            logger.writeable = writeable
        }
    }

    open class Builder {
        var printable: Boolean = false
        var writeable: Boolean = false
        var filePath: String = Environment.getDataDirectory().absolutePath + Separators.decode("", "")
        var dirPath: String = Environment.getDataDirectory().absolutePath + Separators.decode("", "")
        var prefix: String = ""
        var suffix: String = ""
    }
}
