/*
 * Room DAO for the group_message table that reads rows with _id up to a bound or equal to it, and
 * sets one row's type to 6.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import app.message.GroupMessage

@Dao
interface GroupMessageDao {
    @Query("SELECT * FROM group_message WHERE _id<=:id")
    fun getUpToId(id: Int): List<GroupMessage>

    @Query("SELECT * FROM group_message WHERE _id=:id")
    fun getById(id: Int): List<GroupMessage>

    @Query("UPDATE group_message SET type=6 WHERE _id=:id")
    fun updateType(id: Int)
}
