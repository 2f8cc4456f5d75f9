/*
 * Room database with one entity table at schema version 1, giving access to its DAO.
 */
package com.b.w.mob.ui.brivelin.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.BriveLinDao
import app.data.BriveLinDayTask

@Database(entities = [BriveLinDayTask::class], version = 1, exportSchema = false)
abstract class BriveLinDayTaskDatabase : RoomDatabase() {
    abstract val taskDao: BriveLinDao
}
