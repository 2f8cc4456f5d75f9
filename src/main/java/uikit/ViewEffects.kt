package uikit

import android.view.HapticFeedbackConstants
import android.view.View
import prefs.AppSettings

/** Small effects on views. */
object ViewEffects {
    /** A short vibration from [view], when vibration is on in the settings. */
    fun performFeedback(view: View) {
        if (AppSettings.isVibrateOn()) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}
