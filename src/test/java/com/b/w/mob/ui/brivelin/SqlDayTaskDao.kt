package com.b.w.mob.ui.brivelin

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.data.BriveLinDao
import app.data.BriveLinDayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/**
 * The challenge's DAO with the SQL that BriveLinDao declares, over the database the app builds: the app's RoomItemDao
 * reads its SQL from hidden strings (""), so its queries can't run. Changes go through Room's transactions, so the
 * screen's flows see them as they would see RoomItemDao's.
 */
class SqlDayTaskDao(private val db: RoomDatabase) : BriveLinDao {
    private fun <T> watch(sql: String, dayMode: Int, read: (Cursor) -> T): Flow<T> =
        CoroutinesRoom.createFlow(db, false, arrayOf("novice_award_day_task"), Callable { db.query(sql, arrayOf(dayMode)).use(read) })

    private suspend fun write(sql: String, vararg args: Any) = withContext(Dispatchers.IO) {
        db.runInTransaction { db.openHelper.writableDatabase.execSQL(sql, args) }
    }

    override fun getDayTasks(dayMode: Int) = watch("SELECT * FROM novice_award_day_task WHERE day_mode=?", dayMode) { c ->
        generateSequence {
            if (!c.moveToNext()) null else BriveLinDayTask(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3) != 0,
                c.getInt(4), c.getString(5), c.getInt(6), c.getInt(7), c.getInt(8) != 0, c.getInt(9))
        }.toList()
    }

    override fun getCompletedTaskReward(dayMode: Int) = watch(
        "SELECT SUM(task_reward) FROM novice_award_day_task WHERE day_mode=? AND task_receive=1", dayMode
    ) { c -> if (c.moveToFirst() && !c.isNull(0)) c.getInt(0) else null }

    override suspend fun setProgressCurrent(dayMode: Int, day: Int) =
        write("UPDATE novice_award_day_task SET task_progress_current=1 WHERE day_mode=? AND day<=? AND task_type=1", dayMode, day)

    override suspend fun updateTask(task: BriveLinDayTask) = write(
        "UPDATE novice_award_day_task SET task_progress_current=?, task_receive=? WHERE id=?",
        task.taskProgressCurrent, if (task.taskReceive) 1 else 0, task.id
    )
}
