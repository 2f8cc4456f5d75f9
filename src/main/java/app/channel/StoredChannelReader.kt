/*
 * Reads the channel that ChannelStore keeps for the app context; this is the first reader
 * ChannelConfig asks.
 */
package app.channel

import app.store.ChannelStore

class StoredChannelReader : ChannelReader2 {
    override val type: ReaderType
        get() = ReaderType.StoredType

    override fun get(): String {
        return ChannelStore.readChannel(ChannelConfig.appContext)
    }
}
