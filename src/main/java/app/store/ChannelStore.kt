package app.store

import android.content.Context
import storage.PreferenceStore

/** The channel stored on this device, if any; read before the other channel readers. */
object ChannelStore {
    private const val KEY = "app.channel"

    fun readChannel(context: Context?): String = PreferenceStore.getStore().getString(KEY, "")
}
