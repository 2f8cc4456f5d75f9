package neo.android.ctscroge.tjb.launch

import android.content.Intent
import app.detect.AppFlags
import app.guard.LaunchGuard
import app.shortcut.ShortcutHelper
import app.text2.StringDecoder
import app.tracker.ActivityTracker
import kotlinx.coroutines.delay
import neo.android.ctscroge.tjb.main.MainActivity

internal suspend fun BaseLauncherActivity.launchMainFlow() {
    LaunchGuard.getInstance().check()
    // Short pause before leaving the launcher unless the app reports it is ready
    if (!AppFlags.isReady()) {
        delay(300L)
    }
    if (ActivityTracker.getInstance().baseStartedCount <= 1 ||
        ShortcutHelper.getInstance().hasShortcutIntent() ||
        launchSource() == StringDecoder.decode("", "")
    ) {
        val intent = Intent(this, MainActivity::class.java)
        // This launch source starts the main screen in a fresh task
        if (launchSource() == StringDecoder.decode("", "")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        intent.putExtra(StringDecoder.decode("", ""), launchSource())
        startActivity(intent)
    }
    finish()
}
