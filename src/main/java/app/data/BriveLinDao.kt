/*
 * Room DAO for the novice_award_day_task table, where every query is scoped by day_mode.
 */
package app.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface BriveLinDao {
    // 查询指定dayMode的所有任务
    @Query("SELECT * FROM novice_award_day_task WHERE day_mode=:dayMode")
    fun getDayTasks(dayMode: Int): Flow<List<BriveLinDayTask>>

    // 查看已领取的任务的总奖励
    @Query("SELECT SUM(task_reward) AS completedTaskReward FROM novice_award_day_task WHERE day_mode=:dayMode AND task_receive=1")
    fun getCompletedTaskReward(dayMode: Int): Flow<Int?>

    // 将day及之前、task_type为1的任务进度置为1
    @Query("UPDATE novice_award_day_task SET task_progress_current=1 WHERE day_mode=:dayMode AND day<=:day AND task_type=1")
    suspend fun setProgressCurrent(dayMode: Int, day: Int)

    /**
     * The row to change is matched by the entity's primary key.
     */
    @Update
    suspend fun updateTask(task: BriveLinDayTask)
}
