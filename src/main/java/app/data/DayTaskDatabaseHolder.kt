/*
 * Builds the Room database and exposes its DAO. The holder is also the Callable that Room calls
 * for the stream used to prepopulate the database, read whole from an app asset.
 */
package app.data

import app.assets.AssetReader
import app.provider.ContextHolder
import app.text2.StringDecoder
import android.content.Context
import androidx.room.Room
import com.b.w.mob.ui.brivelin.db.BriveLinDayTaskDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object DayTaskDatabaseHolder : Callable<InputStream> {
    private val databaseName = StringDecoder.decode("", "")

    /**
     * Stays unset until initDatabase runs, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var taskDao: BriveLinDao

    fun initDatabase(context: Context) {
        val db = Room.databaseBuilder(
            context,
            BriveLinDayTaskDatabase::class.java,
            databaseName
        ).createFromInputStream(this).build()

        taskDao = db.taskDao
    }

    override fun call(): InputStream {
        val file = StringDecoder.decode("", "")
        val jsonAsset = AssetReader.readAssetText(ContextHolder.getFactory().getContext(), file)
        // The whole asset is read into memory, so Room gets a stream over bytes.
        return ByteArrayInputStream(jsonAsset)
    }


}
