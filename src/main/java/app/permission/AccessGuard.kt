/*
 * Computes one yes/no gate from a feature flag, a stored boolean preference, a block check and the
 * current channel, and loads the ad manager each time it is read.
 */
package app.permission

import app.channel.ChannelConfig
import app.detect.FeatureFlag
import app.guard.AdManager2
import app.storage.Preferences
import app.text2.StringDecoder

object AccessGuard {

    /**
     * True only when the flag is on, the stored boolean holds (it counts as true when never set),
     * the flag is not blocked and the channel differs from the decoded value; any failing check
     * falls through to false.
     */
    val isAllowed : Boolean
    get() {
        AdManager2.getInstance().load()
        if (FeatureFlag.isOn()) {
            val preferences = Preferences.getInstance()
            if (preferences.getBoolean(StringDecoder.decode("", ""), true)) {
                AdManager2.getInstance().load()
                if (!FeatureFlag.isBlocked()
                    && ChannelConfig.getChannel() != StringDecoder.decode("", "")
                ) {
                    return true
                }
            }
        }
        return false
    }

}
