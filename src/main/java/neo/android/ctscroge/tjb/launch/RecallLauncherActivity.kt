/*
 * Extends BaseLauncherActivity, supplying its launcher tag through a decoded string.
 */
package neo.android.ctscroge.tjb.launch

import app.text2.StringDecoder

open class RecallLauncherActivity : BaseLauncherActivity() {

    override fun launcherTag(): String {
        return StringDecoder.decode("", "")
    }
}
