/*
 * Keeps the context and default channel from the first init call, and resolves the channel through
 * readers tried in order: stored, Turbo, then APK. getChannel returns the first non-empty answer
 * or the default, while getChannelFor asks only the reader of one type. Every reader reads
 * appContext, so init must run before any lookup.
 */
package app.channel

import android.annotation.SuppressLint
import android.content.Context

object ChannelConfig {
    @SuppressLint("StaticFieldLeak")
    var appContext: Context? = null
    private var initialized: Boolean = false
    private var defaultChannel: String = ""

    val readers: Array<ChannelReader2> by lazy {
        arrayOf<ChannelReader2>(
            StoredChannelReader(),
            TurboChannelReader(),
            ApkChannelReader()
        )
    }

    fun getChannel(): String {
        for (reader in readers) {
            val value = reader.get()
            if (!value.isNullOrEmpty()) {
                return value
            }
        }
        return defaultChannel
    }

    fun init(context: Context, defaultChannel: String) {
        // Later calls are ignored, so the first context and default stay in place.
        if (initialized) {
            return
        }

        initialized = true

        this.defaultChannel = defaultChannel
        this.appContext = context
    }

    fun getChannelFor(platform: ReaderType): String {
        var result: String?
        val reader = readers.firstOrNull { it.type == platform }
        result = reader?.get()
        // Only null falls back to the default here, so an empty string from the reader is returned
        // as is, unlike in getChannel.
        if (result == null) {
            result = defaultChannel
        }

        return result
    }

    // The channel under the names callers use (`channel`, `appChannel.channelName`).
    val channel: String @JvmName("channelValue") get() = getChannel()
    val appChannel: ChannelConfig get() = this
    val channelName: String get() = getChannel()
}
