/*
 * Builds the message Room database on first use of dao. The database is seeded from asset bytes
 * that this same object returns when Room calls it.
 */
package app.dao

import androidx.room.Room
import app.assets.AssetReader
import app.provider.AppContextProvider
import app.text2.StringDecoder
import com.b.w.mobile.ui.gchat.simple.db.MessageDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

// Supplies the prepackaged database content to Room via createFromInputStream.
object MessageDbAssetLoader : Callable<InputStream> {
    /**
     * Kotlin's default lazy is synchronized, so the database is built only once even when several
     * threads read dao at the same time.
     */
    private val databaseLazy: Lazy<GroupMessageDao> = lazy {
        Room.databaseBuilder(
            AppContextProvider.get().requireContext(),
            MessageDatabase::class.java,
            StringDecoder.decode("", "")
        )
            .createFromInputStream(MessageDbAssetLoader)
            .build()
            .messageDao()
    }

    val dao: GroupMessageDao
        get() = databaseLazy.value

    /**
     * Room calls this only while creating the database file, and the whole asset is read into
     * memory before being handed over.
     */
    override fun call(): InputStream {
        val content = AssetReader.readBytes(
            AppContextProvider.get().requireContext(),
            StringDecoder.decode("", "")
        )

        return ByteArrayInputStream(content)
    }
}
