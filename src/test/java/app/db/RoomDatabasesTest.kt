package app.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.b.w.mob.ui.brivelin.db.BriveLinDayTaskDatabase
import com.b.w.mobile.ui.crossword.db.IdiomDatabase
import com.b.w.mobile.ui.crossword.db.WordDatabase
import com.b.w.mobile.ui.gchat.simple.db.MessageDatabase
import com.b.w.mobile.ui.qa.db.QADatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream

/** Opens each Room database as the app does (Room.databaseBuilder + createFromInputStream of its asset's bytes). */
@RunWith(RobolectricTestRunner::class)
class RoomDatabasesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun <T : RoomDatabase> open(klass: Class<T>, name: String, asset: String): T =
        Room.databaseBuilder(context, klass, name)
            .createFromInputStream { ByteArrayInputStream(context.assets.open(asset).use { it.readBytes() }) }
            .build()

    private fun <R> io(block: suspend () -> R): R = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun crosswordReadsIdiomsAndWordsFromOneAsset() {
        val idioms = open(IdiomDatabase::class.java, "idiom_bank", "crossword.db").idiomDao()
        val words = open(WordDatabase::class.java, "word_bank", "crossword.db").wordDao()
        assertEquals("心花怒放", io { idioms.findById(1) }.single().second)
        assertEquals(listOf("功"), io { words.findWordById(2) })
    }

    @Test
    fun quizReadsAQuestion() {
        val dao = open(QADatabase::class.java, "question_answer", "question_answer.db").qaDao
        assertEquals("四个", io { dao.getById(1) }.single().answerCorrect)
    }

    @Test
    fun chatReadsMessagesAndOpensARedPacket() {
        val dao = open(MessageDatabase::class.java, "group_message", "group_message.db").messageDao()
        assertEquals(3, io { dao.getUpToId(3) }.size)
        io { dao.updateType(3) }
        assertEquals(6, io { dao.getById(3) }.single().type)
    }

    // RoomItemDao's SQL is hidden (reads as ""), so its queries cannot run: the rows are read through the open helper.
    @Test
    fun noviceChallengeOpensItsDayTasks() {
        val db = open(BriveLinDayTaskDatabase::class.java, "novice_award_day_task", "novice_award_day_task.db")
        assertEquals(6L, io { count(db, "SELECT COUNT(*) FROM novice_award_day_task WHERE day_mode = ?", 3) })
    }

    private fun count(db: RoomDatabase, sql: String, arg: Int): Long =
        db.openHelper.readableDatabase.query(sql, arrayOf<Any>(arg)).use { it.moveToFirst(); it.getLong(0) }
}
