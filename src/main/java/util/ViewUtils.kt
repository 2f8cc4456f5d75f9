/*
 * Call-form wrappers: each one passes the view to the matching visibility extension of
 * app.permission.
 */
package util

import android.view.View
import app.permission.setGone
import app.permission.setInvisible
import app.permission.setVisible

/** View visibility helpers in call form. */
object ViewUtils {
    fun visible(view: View) = view.setVisible()
    fun gone(view: View) = view.setGone()
    fun invisible(view: View) = view.setInvisible()
}
