/*
 * Opens two Room databases, one for idioms and one for words, and keeps their DAOs for later
 * queries. Each builder gets this object as the Callable source of prepackaged data, so call()
 * supplies the initial contents by reading an asset through the app context provider.
 * initDatabases must run before idiomDao or wordDao is read, or that access throws
 * UninitializedPropertyAccessException.
 */
package app.clue

import android.content.Context
import androidx.room.Room
import app.assets.AssetReader
import app.provider.AppContextProvider
import app.text2.StringDecoder
import com.b.w.mobile.ui.crossword.db.IdiomDatabase
import com.b.w.mobile.ui.crossword.db.WordDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object DatabaseInitializer : Callable<InputStream> {
    lateinit var idiomDao: IdiomDao
    lateinit var wordDao: WordDao
    fun initDatabases(context: Context) {
        val idiomsDb =  Room.databaseBuilder(
                context,
                IdiomDatabase::class.java,
                StringDecoder.decode("", "")
            )
            .createFromInputStream(this)
            .build()
        idiomDao = idiomsDb.idiomDao()
        val wordBankDb = Room.databaseBuilder(
            context,
            WordDatabase::class.java,
            StringDecoder.decode("", "")
        )
            .createFromInputStream(this)
            .build()
        wordDao = wordBankDb.wordDao()
    }

    // Supplies the prepackaged database contents read from the app's assets.
    override fun call(): InputStream {
        // The whole asset is read into memory first, so the returned stream holds the complete
        // contents.
        return ByteArrayInputStream(
            AssetReader.readBytes(
                AppContextProvider.factory.create().requireContext(),
                StringDecoder.decode("", "")
            )
        )
    }
}
