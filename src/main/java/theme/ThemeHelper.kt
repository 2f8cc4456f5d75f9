/*
 * Reads the app context's current configuration on every call rather than caching it.
 */
package theme

import android.content.res.Configuration
import app.permission.AppContext

/** The system's light/dark setting. */
object ThemeHelper {
    fun isDarkMode(): Boolean =
        AppContext.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
