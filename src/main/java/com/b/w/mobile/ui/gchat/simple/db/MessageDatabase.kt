/*
 * Room database that stores GroupMessage rows and hands out their DAO.
 */
package com.b.w.mobile.ui.gchat.simple.db

import app.dao.GroupMessageDao
import app.message.GroupMessage
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Schema version 1 with no exported schema file; changing GroupMessage's columns needs a version
 * bump.
 */
@Database(entities = [(GroupMessage::class)], version = 1, exportSchema = false)
abstract class MessageDatabase : RoomDatabase() {
    /**
     * Room generates this accessor's implementation.
     */
    abstract fun messageDao(): GroupMessageDao
}
