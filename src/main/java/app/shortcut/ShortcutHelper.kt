package app.shortcut

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import appcore.ActivityTracker
import shortcut.ShortcutClickListener

/**
 * The app's launcher shortcuts: a launch from a shortcut carries its id in [EXTRA_SHORTCUT_ID]; the launcher asks
 * [hasShortcutIntent], and the main screen gets the id through its [ShortcutClickListener] on [refresh].
 */
class ShortcutHelper private constructor() {
    private var clickListener: ShortcutClickListener? = null
    private var pendingId: String? = null

    fun setClickListener(listener: ShortcutClickListener?) {
        clickListener = listener
    }

    /** Whether the current activity was opened from a shortcut; its id waits for the main screen. */
    fun hasShortcutIntent(): Boolean {
        ActivityTracker.currentActivity?.intent?.getStringExtra(EXTRA_SHORTCUT_ID)?.let { pendingId = it }
        return pendingId != null
    }

    /** Hands a waiting shortcut id to the listener (once). */
    fun refresh() {
        val listener = clickListener ?: return
        val id = pendingId ?: return
        pendingId = null
        listener.onShortcutClick(id)
    }

    fun removeAllShortcuts(context: Context) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }

    companion object {
        const val EXTRA_SHORTCUT_ID = "shortcut_id"
        private val helper by lazy { ShortcutHelper() }

        @JvmStatic
        fun getInstance(): ShortcutHelper = helper
    }
}
