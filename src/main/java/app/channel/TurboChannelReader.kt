/*
 * Asks TurboHelper for the channel using the app context; this is the second reader in
 * ChannelConfig's order.
 */
package app.channel

import com.kwai.monitor.payload.TurboHelper

class TurboChannelReader : ChannelReader2 {
    override val type: ReaderType
        get() = ReaderType.TurboType

    override fun get(): String? {
        return TurboHelper.getChannel(ChannelConfig.appContext)
    }
}
