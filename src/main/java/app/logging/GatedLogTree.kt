/*
 * A log tree that passes messages to the base tree only while printable is true. Its flags can
 * change at runtime.
 */
package app.logging

import logging.AdLog

class GatedLogTree(
    var printable: Boolean,
    var writeable: Boolean
) : AdLog.Logger.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (printable) {
            super.log(priority, tag, message, t)
        }
    }

    fun discard(priority: Int, tag: String?, message: String?, t: Throwable?) {
        // no-op
    }
}
